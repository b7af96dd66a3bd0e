// Stand-in for the engine's Android/SharedPtr.h (see ../SharedPtrStandIn.h).
#pragma once
#include "../SharedPtrStandIn.h"

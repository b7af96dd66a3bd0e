// Stand-in for the engine header Android/Account/CAndroidAccountManager.h: all of the engine stand-in is declared in ../../EmailKitStandIn.h.
#pragma once
#include "../../EmailKitStandIn.h"

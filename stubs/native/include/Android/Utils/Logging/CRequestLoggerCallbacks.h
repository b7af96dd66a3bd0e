// Stand-in for the engine header Android/Utils/Logging/CRequestLoggerCallbacks.h: all of the engine stand-in is declared in ../../../EmailKitStandIn.h.
#pragma once
#include "../../../EmailKitStandIn.h"

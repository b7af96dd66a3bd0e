// Stand-in for the engine header SEmailKitNative/Data/CMessagesLoadResult.h: all of the engine stand-in is declared in ../../EmailKitStandIn.h.
#pragma once
#include "../../EmailKitStandIn.h"

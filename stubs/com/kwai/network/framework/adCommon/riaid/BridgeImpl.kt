// Stand-in for the bundled Kwai SDK's RIAID renderer (SDK internal, not served): plain RenderBridge.
package com.kwai.network.framework.adCommon.riaid

import com.kwai.network.library.render.service.base.RenderBridge

class BridgeImpl : RenderBridge

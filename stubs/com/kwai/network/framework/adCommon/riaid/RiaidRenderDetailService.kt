// Stand-in for the bundled Kwai SDK's RIAID renderer (SDK internal, not served): plain RenderDetailService.
package com.kwai.network.framework.adCommon.riaid

import com.kwai.network.library.render.service.base.RenderDetailService

class RiaidRenderDetailService : RenderDetailService

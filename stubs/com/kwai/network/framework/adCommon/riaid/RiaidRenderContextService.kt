// Stand-in for the bundled Kwai SDK's RIAID renderer (SDK internal, not served): plain RenderContextService
// bound to a context.
package com.kwai.network.framework.adCommon.riaid

import android.content.Context
import com.kwai.network.library.render.service.base.RenderContextService

class RiaidRenderContextService(val context: Context) : RenderContextService

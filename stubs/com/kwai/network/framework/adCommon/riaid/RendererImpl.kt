// Stand-in for the bundled Kwai SDK's RIAID renderer (SDK internal, not served): plain Renderer
// bound to a context.
package com.kwai.network.framework.adCommon.riaid

import android.content.Context
import com.kwai.network.library.render.service.base.Renderer

class RendererImpl(val context: Context) : Renderer

/*
 * Supplies the render services for the interstitial's RIAID browser through the ServiceProvider
 * callbacks. Each create call builds a new instance: the bridge, renderer and template service
 * come from the shared common implementations, while the detail service is built around the
 * presenter passed in at construction, so one factory is tied to one presenter.
 */
package com.kwai.network.feature.interstitial.kwai.riaid.service

import android.content.Context
import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialPresenter
import com.kwai.network.feature.interstitial.kwai.riaid.service.detail.DetailTextProvider
import com.kwai.network.framework.adCommon.riaid.BridgeImpl
import com.kwai.network.framework.adCommon.riaid.RendererImpl
import com.kwai.network.framework.adCommon.riaid.TemplateServiceImpl
import com.kwai.network.library.render.service.base.RenderBridge
import com.kwai.network.library.render.service.base.RenderService
import com.kwai.network.library.render.service.base.Renderer
import com.kwai.network.library.render.service.base.TemplateService
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider

class RiaidServiceFactory(val presenter: InterstitialPresenter) : ServiceProvider {
    override fun createBridge(): RenderBridge {
        return BridgeImpl()
    }

    override fun createRenderer(context: Context): Renderer {
        return RendererImpl(context)
    }

    override fun createDetailService(): RenderService {
        return DetailTextProvider(presenter)
    }

    override fun createTemplateService(): TemplateService {
        return TemplateServiceImpl()
    }

}

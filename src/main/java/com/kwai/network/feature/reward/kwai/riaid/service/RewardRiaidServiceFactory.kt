/*
 * Supplies the render services that the ad browser uses for a reward page. Each call builds a new
 * instance. The event, context and detail-context services are shared framework classes, while the
 * detail service is a reward count service given the callback passed to this factory.
 */
package com.kwai.network.feature.reward.kwai.riaid.service

import android.content.Context
import com.kwai.network.feature.reward.kwai.mvp.RewardCountCallback
import com.kwai.network.feature.reward.kwai.riaid.service.detail.RiaidRewardCountService
import com.kwai.network.framework.adCommon.riaid.RiaidRenderContextService
import com.kwai.network.framework.adCommon.riaid.RiaidRenderDetailService
import com.kwai.network.framework.adCommon.riaid.RiaidRenderEventService
import com.kwai.network.library.render.service.base.RenderContextService
import com.kwai.network.library.render.service.base.RenderDetailService
import com.kwai.network.library.render.service.base.RenderEventService
import com.kwai.network.library.render.service.base.RenderService
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider

internal class RewardRiaidServiceFactory(private val view: RewardCountCallback) : ServiceProvider {

    override fun createEventService(): RenderEventService {
        return RiaidRenderEventService()
    }

    override fun createContextService(context: Context): RenderContextService {
        return RiaidRenderContextService(context)
    }

    /**
     * Only this service receives the callback; the other three are created without any link to the
     * view.
     */
    override fun createDetailService(): RenderService {
        return RiaidRewardCountService(view)
    }

    override fun createDetailContextService(): RenderDetailService {
        return RiaidRenderDetailService()
    }

}

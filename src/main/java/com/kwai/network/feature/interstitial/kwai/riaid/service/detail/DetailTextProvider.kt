/*
 * Supplies the detail RenderService for the interstitial renderer; extractText returns the same
 * empty result whatever data it receives.
 */
package com.kwai.network.feature.interstitial.kwai.riaid.service.detail

import com.kwai.network.feature.interstitial.kwai.mvp.InterstitialPresenter
import com.kwai.network.library.render.service.base.RenderService

class DetailTextProvider(presenter: InterstitialPresenter) : RenderService {

    override fun extractText(dataHolder: String): String {
        return ""
    }
}

// Stand-in for the bundled Kwai SDK's interstitial page view contract (SDK renderer, not served).
package com.kwai.network.feature.interstitial.kwai.mvp

interface InterstitialView {
    fun finish()
}

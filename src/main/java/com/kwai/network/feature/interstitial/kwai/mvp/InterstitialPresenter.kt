/*
 * Declares an abstract lifecycle presenter for the interstitial view that adds event handling and
 * a page URL.
 */
package com.kwai.network.feature.interstitial.kwai.mvp

import com.kwai.network.mvp.life.MvpLifecyclePresenter

abstract class InterstitialPresenter(view: InterstitialView) :
    MvpLifecyclePresenter<InterstitialView?>(view) {

    abstract fun handleEvent(eventKey: Int, eventValue: String)

    abstract fun getPageUrl(): String
}

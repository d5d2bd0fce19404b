// Stand-in for the bundled Kwai SDK's MVP base presenter (SDK internal, not served): holds the view.
package com.kwai.network.mvp.life

abstract class MvpLifecyclePresenter<V>(val view: V) {
    open fun onCreate() {}

    open fun onDestroy() {}
}

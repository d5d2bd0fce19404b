/*
 * Base for reward-page presenters: each names its handler and dispatches keyed calls whose string
 * data may be null and which may throw JSONException.
 */
package com.kwai.network.feature.reward.kwai.mvp

import com.kwai.network.mvp.life.MvpLifecyclePresenter
import org.json.JSONException

internal abstract class RewardPresenter(view: RewardView) : MvpLifecyclePresenter<RewardView>(view) {
    abstract fun getHandlerName(): String

    @Throws(JSONException::class)
    abstract fun dispatchCall(key: Int, data: String?)
}

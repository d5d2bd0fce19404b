// Stand-in for the bundled Kwai SDK's reward page view contract (SDK renderer, not served).
package com.kwai.network.feature.reward.kwai.mvp

interface RewardView {
    fun finishPage()
}

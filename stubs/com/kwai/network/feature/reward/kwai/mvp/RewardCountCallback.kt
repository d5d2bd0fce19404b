// Stand-in for the bundled Kwai SDK's reward count callback (SDK renderer, not served).
package com.kwai.network.feature.reward.kwai.mvp

interface RewardCountCallback {
    fun onRewardCount(count: Int) {}
}

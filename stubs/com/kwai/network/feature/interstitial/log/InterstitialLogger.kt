// Stand-in for the bundled Kwai SDK's interstitial logger (SDK internal, not served).
package com.kwai.network.feature.interstitial.log

import com.kwai.network.library.log.api.AdTrackLogger

object InterstitialLogger : AdTrackLogger("KwaiInterstitial")

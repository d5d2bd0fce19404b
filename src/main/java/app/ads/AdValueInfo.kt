package app.ads

import com.google.android.gms.ads.AdValue

/**
 * AdHolder ranks ads by score alone; revenue and adValue are kept alongside it.
 */
class AdValueInfo {
    var revenue: Double = 0.0
    var adValue: AdValue? = null
    var unitId: String? = null
    var score: Double = 0.0

    // The names AdPriorityControl and AdSdkApi read the score under.
    val value: Double get() = score
    val ecpm: Double get() = score
}

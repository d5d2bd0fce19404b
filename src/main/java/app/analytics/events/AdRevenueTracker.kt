package app.analytics.events

import android.os.Bundle
import app.boost.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/** The revenue of one ad impression, sent to Firebase Analytics as an "ad_revenue" event in USD. */
object AdRevenueTracker {
    @JvmStatic
    fun trackRevenue(revenue: Double, network: String, typeLabel: String, unitId: String, realUnitId: String, sceneCode: String) {
        val bundle = Bundle()
        bundle.putDouble("value", revenue)
        bundle.putString("currency", "USD")
        bundle.putString("ad_platform", network)
        bundle.putString("ad_format", typeLabel)
        bundle.putString("ad_unit_id", unitId)
        bundle.putString("ad_unit_name", realUnitId)
        bundle.putString("ad_scene", sceneCode)
        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent("ad_revenue", bundle)
    }
}

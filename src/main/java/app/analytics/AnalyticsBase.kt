/*
 * Exposes createEventBuilder, delegating to SdkFactory.getInstance().create105() on each call.
 */
package app.analytics

open class AnalyticsBase {

    companion object {
        fun createEventBuilder(): TrackerApi.EventBuilder {
            return SdkFactory.getInstance().create105()
        }
    }
}

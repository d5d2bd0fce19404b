// Stand-in for the bundled Kwai SDK's custom logger config (SDK internal, not served): the
// per-event sample ratios from the SDK config, none until set.
package com.kwai.network.library.customLogger.intenal

object CustomLoggerConfig {
    @JvmStatic
    @Volatile
    var customEventRation: CustomEventRation? = null
}

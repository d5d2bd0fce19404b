// Stand-in for the bundled Kwai SDK's per-event sample ratio config (SDK internal JSON model).
package com.kwai.network.library.customLogger.intenal

class CustomEventRation {
    @JvmField
    var rationMap: Map<String, Double>? = null
}

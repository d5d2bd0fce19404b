// Stand-in for the bundled Kwai SDK's event reporter (SDK internal, not served): samples an event
// by its ratio and hands its type and JSON to the registered LoggerService (the log upload).
package com.kwai.network.ads

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.ads.model.LogEvent
import com.kwai.network.library.log.api.AdLogger
import service.LoggerService
import java.util.Random

class AdEventReporter private constructor() {
    private val random = Random()

    fun report(event: LogEvent) {
        if (event.sampleRatio <= 0f || random.nextFloat() > event.sampleRatio) {
            AdLogger.debug(TAG, "sampled out ${event.eventName}")
            return
        }
        val json = event.toJson().toString()
        AdLogger.info(TAG, "${event.type} $json")
        ServiceManager.get(LoggerService::class.java)?.report(event.type, json)
    }

    companion object {
        private const val TAG = "AdEventReporter"
        private val INSTANCE = AdEventReporter()

        @JvmStatic
        fun getInstance(): AdEventReporter = INSTANCE
    }
}

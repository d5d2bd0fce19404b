/*
 * Builds sampled log events for custom loggers and hands them to AdEventReporter. String messages
 * are first wrapped into a JSONObject and passed to the JSON overloads. Normal events become
 * ad_client_apm_log events, and errors become ad_client_error_log events. Subclasses supply the
 * source name and the default sample ratio, and may override the category. A per-event ratio from
 * CustomLoggerConfig replaces the default when it lies in [0, 1].
 */
package com.kwai.network.library.customLogger.impl

import android.text.TextUtils
import utils.Base64Decoder
import com.kwai.network.ads.AdEventReporter
import com.kwai.network.ads.model.EventCategory
import com.kwai.network.ads.model.LogEvent
import com.kwai.network.ads.model.ModelConstants
import com.kwai.network.library.customLogger.api.CustomLogger
import com.kwai.network.library.customLogger.intenal.CustomLoggerConfig
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONObject

abstract class BaseCustomLogger : CustomLogger {

    /**
     * Sample ratio used for normal events when no valid configured ratio exists for the event id.
     */
    abstract fun getDefaultRatio(): Float

    abstract fun getSource(): String

    open fun getCategory(): EventCategory = EventCategory.OTHER

    override fun logEventMessage(eventId: String, message: String) {
        AdLogger.info("BaseLogger", eventId + message)
        // Empty event ids are logged as errors and dropped before any JSON is built.
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                getSource(),
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }
        val json = JSONObject()
        // Base64Decoder.putValue fills the new JSONObject from the event id and message, and the
        // object is then sent on as the payload.
        Base64Decoder.putValue(json, eventId, message)
        logEvent(eventId, json)
    }

    override fun logErrorMessage(eventId: String, message: String) {
        AdLogger.info("BaseLogger", eventId + message)
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                getSource(),
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }
        val json = JSONObject()
        Base64Decoder.putValue(json, eventId, message)
        logErrorEvent(eventId, json)
    }

    override fun logEvent(eventId: String, message: JSONObject) {
        AdLogger.debug("BaseLogger", "eventId:$eventId" + "msg:$message")
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                getSource(),
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }
        val event = LogEvent.LogEventBuilder("ad_client_apm_log").apply {
            // Pre-increments the counter held on LogEventBuilder, which every subclass shares, so
            // each event gets the next number, e.g. 5 then 6.
            sequence = ++LogEvent.LogEventBuilder.apmSequence
            eventCategory = getCategory()
            sourceName = getSource()
            commonInfo = ModelConstants.commonInfo
            eventName = eventId
            payload = message
            var ratio = getDefaultRatio()
            // A configured ratio for this event wins if it lies within [0, 1]
            val configRatio = CustomLoggerConfig.customEventRation?.rationMap?.get(eventId)
            AdLogger.debug(
                "CustomLoggerConfig",
                "getRationByKey eventID:" + eventId + " ration:" + configRatio + " defaultRatio:" + ratio
            )
            // E.g. a default of 0.1 with a configured 0.5 gives 0.5; a configured 1.5 or -0.2 is
            // ignored and 0.1 is kept.
            if (configRatio != null && configRatio >= 0.0 && configRatio <= 1.0) {
                ratio = configRatio.toFloat()
            }
            sampleRatio = ratio
        }.build()
        AdEventReporter.getInstance().report(event)
    }

    override fun logErrorEvent(eventId: String, message: JSONObject) {
        val event = LogEvent.LogEventBuilder("ad_client_error_log").apply {
            // Error events are numbered from their own counter, separate from the APM sequence.
            sequence = ++LogEvent.LogEventBuilder.errorSequence
            sourceName = getSource()
            commonInfo = ModelConstants.commonInfo
            eventName = eventId
            payload = message
            val configRatio = CustomLoggerConfig.customEventRation?.rationMap?.get(eventId)
            // Errors default to a ratio of 1.0 unless a valid configured ratio for the same event
            // id lowers it.
            var ratio = 1.0F
            AdLogger.debug(
                "CustomLoggerConfig",
                "getRationByKey eventID:" + eventId + " ration:" + configRatio + " defaultRatio:" + 1.0F
            )
            if (configRatio != null && configRatio >= 0.0 && configRatio <= 1.0) {
                ratio = configRatio.toFloat()
            }
            sampleRatio = ratio
        }.build()
        AdEventReporter.getInstance().report(event)
    }
}

// Stand-in for the bundled Kwai SDK's log event model and builder (SDK internal JSON model).
package com.kwai.network.ads.model

import org.json.JSONObject

class LogEvent private constructor(
    val type: String,
    val sequence: Int,
    val eventCategory: EventCategory?,
    val sourceName: String?,
    val commonInfo: JSONObject?,
    val eventName: String?,
    val payload: JSONObject?,
    val sampleRatio: Float,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("sequence", sequence)
        .put("category", eventCategory?.name)
        .put("source", sourceName)
        .put("common", commonInfo)
        .put("key", eventName)
        .put("value", payload)
        .put("ratio", sampleRatio.toDouble())

    class LogEventBuilder(private val type: String) {
        var sequence: Int = 0
        var eventCategory: EventCategory? = null
        var sourceName: String? = null
        var commonInfo: JSONObject? = null
        var eventName: String? = null
        var payload: JSONObject = JSONObject()
        var sampleRatio: Float = 1.0f

        fun build(): LogEvent =
            LogEvent(type, sequence, eventCategory, sourceName, commonInfo, eventName, payload, sampleRatio)

        companion object {
            @JvmStatic
            var apmSequence: Int = 0

            @JvmStatic
            var errorSequence: Int = 0
        }
    }
}

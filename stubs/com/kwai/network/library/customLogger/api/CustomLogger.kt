// Stand-in for the bundled Kwai SDK's custom event logger interface (SDK internal, not served).
package com.kwai.network.library.customLogger.api

import org.json.JSONObject

interface CustomLogger {
    fun logEventMessage(eventId: String, message: String)

    fun logErrorMessage(eventId: String, message: String)

    fun logEvent(eventId: String, message: JSONObject)

    fun logErrorEvent(eventId: String, message: JSONObject)
}

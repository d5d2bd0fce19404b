/*
 * Holds one report's data, data type and callback. It loads the rule maps when created and turns
 * each detected hit into an error event logged through CustomLogger2.
 */
package com.kwai.network.library.datamonitor

import com.kwai.network.library.crash.utils.putAll
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.datamonitor.script.DataCheckRuleLoader
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONObject

private const val TAG = "AdDataMonitor"

class DataMonitorSession(
    val data: Any?, val dataTypeKey: String, val callback: ((JSONObject) -> Unit)?,
) {
    val ruleMap = DataCheckRuleLoader.getInstance().load()

    fun onErrorDetected(eventId: String, extra: JSONObject?,
                        conditionData: JSONObject) {
        val message = JSONObject()
        callback?.invoke(message)
        // The event carries extra's fields plus the data type and hit details; eventId is the rule
        // key, or catch_exception when it comes from RuleCheckTask.
        message.putAll(extra)
        message.put("data_type", dataTypeKey)
        message.put("data_error", conditionData)
        AdLogger.info(TAG, "onErrorDetected eventId:$eventId, message:$message")
        (CustomLogger2.getInstance() as BaseCustomLogger).logErrorEvent(eventId, message)
    }


}

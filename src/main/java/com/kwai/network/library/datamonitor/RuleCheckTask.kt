/*
 * Runs a session's sub rules against its data, with each hit reported through the session's
 * onErrorDetected.
 */
package com.kwai.network.library.datamonitor

import android.util.Log
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONObject

private const val TAG = "AdDataMonitor"

class RuleCheckTask(private val mSession: DataMonitorSession,private val cmRules:HashMap<String,CheckPointRuleMap>,
    private val subRules: CheckPointRuleMap)
    : Runnable {
    override fun run() {
        // runCatching traps any Throwable from parsing or scripts and reports it as a
        // catch_exception event with its message and stack trace, so it does not escape run.
        runCatching {
            val result = ConditionDataParser(mSession::onErrorDetected, cmRules).parseData(
                mSession.data, subRules
            )
            AdLogger.info(TAG, "result:$result")
        }.onFailure {
            mSession.onErrorDetected("catch_exception", null, JSONObject().apply {
                put("exception", it.toString())
                put("stack_trace", Log.getStackTraceString(it))
            });
        }
    }
}

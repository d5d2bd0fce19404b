/*
 * Entry point for reporting a data object: it picks the rule set for the data type, samples it by
 * that set's ratio, and hands a RuleCheckTask to Base64Decoder.execute.
 */
package com.kwai.network.library.datamonitor

import service.AdDataService
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONObject
import util.Base64Decoder

private const val TAG = "AdDataMonitor"

class DataMonitorImpl : AdDataService {
    override fun report(data: Any?, dataTypeKey: String, callback: ((JSONObject) -> Unit)?) {
        val mDetectSession = DataMonitorSession(data, dataTypeKey, callback)
        val subRules = mDetectSession.ruleMap.commonRules?.get(mDetectSession.dataTypeKey)
        val commonRules = mDetectSession.ruleMap.ruleMap
        if (subRules == null) {
            AdLogger.info(TAG, "unknown dataType")
            return
        }
        // This sampling stacks with per-rule ratios: 0.5 here and 0.2 on a rule checks that rule
        // on about a tenth of reports.
        if (RandomSource.getRandom().nextFloat() > subRules.ratio ) {
            AdLogger.info(TAG, "${mDetectSession.dataTypeKey} not hit data monitor")
            return
        }
        Base64Decoder.execute(RuleCheckTask(mDetectSession,commonRules,subRules))
    }

    override fun isAvailable(): Boolean {
        return super.isAvailable()
    }
}

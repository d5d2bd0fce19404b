/*
 * Script function checkByRule: it looks up a data path in the owning ConditionScript. When the
 * value is not empty, it runs the named shared rule on that value through ConditionDataParser and
 * merges any hits into the script's result.
 */
package com.kwai.network.library.datamonitor

import com.kwai.network.library.crash.utils.putAll
import com.kwai.network.library.log.api.AdLogger
import com.kwai.network.library.neo.EvalContext
import com.kwai.network.library.neo.Function

class CheckByRuleFunction(name: String, arity: Int, private val logger: ConditionScript)
    : Function(name, arity) {
    /**
     * 根据规则进行内部规则处理
     */
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any {
        return with(logger) {
            val dataPath = arg0 as? String ?: ""
            val ruleKey = arg1 as? String ?: ""
            val value = findValue(dataPath)
            var shouldEndExecute = false
            // Passing false tests the found value itself rather than resolving it again as a path.
            if (isEmptyValue(value, false)) {
                shouldEndExecute = true
            } else {
                commonRules?.get(ruleKey)?.let { rule ->
                    AdLogger.info("ConditionScript", "start parseData")
                    val result = ConditionDataParser(matchCallback, commonRules).parseData(value, rule)
                    logger.result.putAll(result)
                    AdLogger.info("ConditionScript", "end parseData")
                }
            }
            // Returns 1 when the value is empty and 0 otherwise, whether or not a rule was found
            // and ran.
            if (shouldEndExecute) 1 else 0
        }
    }

}

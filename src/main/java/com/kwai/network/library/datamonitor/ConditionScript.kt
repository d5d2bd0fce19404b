/*
 * Evaluates one condition script against a data object and records the fields it reads. A lazily
 * built operator registry adds script functions, each registered with this instance. evalScript
 * reduces an evaluation to Match or Mismatch, both carrying the shared result JSON. The companion
 * helpers implement nested rule checks and time-window tests for those functions.
 */
package com.kwai.network.library.datamonitor

import com.kwai.network.library.crash.utils.getNestedField
import com.kwai.network.library.crash.utils.isHttpUrl
import com.kwai.network.library.crash.utils.isHttpsUrl
import com.kwai.network.library.crash.utils.putAll
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import com.kwai.network.library.log.api.AdLogger
import com.kwai.network.library.neo.EvalContext
import com.kwai.network.library.neo.OperatorRegistry
import com.kwai.network.library.neo.ScriptEngine
import com.kwai.network.library.neo.ScriptSource
import org.json.JSONObject

private const val TAG = "ConditionScript"

class ConditionScript(private val data: Any?, val commonRules:HashMap<String, CheckPointRuleMap>?
                      , val matchCallback: ((String, JSONObject?, JSONObject) -> Unit)?) {
    /**
     * Holds the script text and every field recorded by findValue; it is the json of every
     * ScriptResult this instance returns, and callers merge it into reports.
     */
    val result: JSONObject = JSONObject()
    private val engine = lazy {
        OperatorRegistry(OperatorRegistry.DEFAULT).apply {
            register(LogFunction("log", 1, this@ConditionScript))
            register(VisitFunction("visit", 1, this@ConditionScript))
            register(CallOnFunction("callOn", 2, this@ConditionScript))
            register(IsNullOrEmptyFunction("isNullOrEmpty", 1, this@ConditionScript))
            register(RecordFunction("record", 2, this@ConditionScript))
            register(CheckByRuleFunction("checkByRule", 2, this@ConditionScript))
            register(IsTimeNotValidFunction("isTimeNotValid", 2, this@ConditionScript))
            register(ContainsFunction("contains", 2, this@ConditionScript))
            register(IsUrlNotValidFunction("isUrlNotValid", 1, this@ConditionScript))
        }
    }

    /**
     * Returns false only when the field resolves to a non-empty http or https URL string; a
     * missing or non-String value, such as a number, counts as invalid.
     */
    fun isEmptyOrInvalid(arg0: Any?): Boolean {
        val field = arg0 as? String ?: ""
        val value = findValue(field) as? String
        return value?.let { !(value.isNotEmpty() && (
                value.isHttpUrl() || value.isHttpsUrl())) } ?: true
    }

    fun evalScript(jsScript: String?): ScriptResult {
        result.put("script", jsScript)
        if (jsScript.isNullOrEmpty()) {
            AdLogger.info(TAG, "not set jsScript so as success")
            return ScriptResult.Match(json = result)
        }
        val context: EvalContext = EvalContext()
        context.data = data
        val parser = ScriptSource(jsScript, 0, jsScript.length, engine.value)
        return try {
            val exp= ScriptEngine.getInstance().parse(parser,"eval")
            val match = exp.evaluate(context,"eval").let {
                // Matches only when the value equals the Int 1 or true; any other value, such as 2
                // or the string "true", is a mismatch.
                it == 1 || it == true
            }
            if (match) {
                AdLogger.info(TAG, "script:$jsScript result match")
                // 走上报
                ScriptResult.Match(result)
            } else {
                AdLogger.info(TAG, "script:$jsScript misMatch")
                ScriptResult.Mismatch(json = result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.error(TAG, "executeNeoDsl $e")
            ScriptResult.Match(result)
        }
    }

    fun isEmptyValue(value:Any?, resolvePath: Boolean = true):Boolean {
        // With resolvePath, a String containing a dot is first looked up as a path, so "1.5" is
        // resolved, not tested. An Int or Long 0 counts as empty, but 0.0 does not.
        val resultValue = if (resolvePath && value is String && value.contains(".")) findValue(value) else value
        if(resultValue == null) return true
        if(resultValue is String) return resultValue.isEmpty()
        if(resultValue is List<*>) return resultValue.isEmpty()
        if(resultValue is Map<*,*>) return resultValue.isEmpty()
        if(resultValue is Set<*>) return resultValue.isEmpty()
        if(resultValue is Long) return resultValue == 0L
        if(resultValue is Int) return resultValue == 0
        return false
    }

    fun findValue(field: String, record: Boolean = true): Any? {
        AdLogger.info(TAG, "$field find value is start")
        val value = data?.getNestedField(field)
        // Each lookup is stored as a string, with "" for a missing value, so reports show what the
        // script read.
        if (record) {
            result.put(field, value?.toString() ?: "")
        }
        AdLogger.info(TAG, "$field find value is $value")
        return value
    }


    companion object {
        /**
         * Like checkByRule but with no match callback, so nested hits are only merged into this
         * script's result; returns true only when the rule produced at least one entry.
         */
        fun matchRule(logger: ConditionScript, arg0: Any?, arg1: Any?): Boolean {
            val dataPath = arg0 as? String ?: ""
            val ruleKey = arg1 as? String ?: ""
            val value = logger.findValue(dataPath)
            if (!logger.isEmptyValue(value, false)) {
                val result: JSONObject?
                val rule = logger.commonRules?.get(ruleKey)
                rule?.let {
                    result = ConditionDataParser(null, logger.commonRules).parseData(value, rule)
                    if (result?.length() != 0) {
                        logger.result.putAll(result)
                        return true
                    }
                }
            }
            return false
        }

        ///判断当前时间是否不在活动时间内
        fun isTimeNotValid(logger: ConditionScript, arg0: Any?, arg1: Any?): Boolean {
            val startTimeField = arg0 as? String ?: ""
            val endTimeField = arg1 as? String ?: ""
            val startTime = logger.findValue(startTimeField) as? Long
            if (startTime != null) {
                val endTime = logger.findValue(endTimeField) as? Long
                if (endTime != null) {
                    val now = System.currentTimeMillis()
                    return startTime > now || endTime < now
                }
            }
            return true
        }
    }
}

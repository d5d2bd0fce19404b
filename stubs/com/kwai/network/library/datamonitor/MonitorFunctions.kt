// Stand-ins for the bundled Kwai SDK's data-monitor script functions (SDK internal, not served).
// Each returns 1 (true) or 0 (false), like the neo operators.
package com.kwai.network.library.datamonitor

import com.kwai.network.library.log.api.AdLogger
import com.kwai.network.library.neo.EvalContext
import com.kwai.network.library.neo.Function

private fun Boolean.toNeo(): Int = if (this) 1 else 0

/** log(x): logs its argument; result 1. */
class LogFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? {
        AdLogger.info("ConditionScript", arg0.toString())
        return 1
    }
}

/** visit("path"): the value at the path of the data (recorded in the result). */
class VisitFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = script.findValue(arg0 as? String ?: "")
}

/** callOn("path", "ruleKey"): 1 when the shared rule reports on the value at the path. */
class CallOnFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? =
        ConditionScript.matchRule(script, arg0, arg1).toNeo()
}

/** isNullOrEmpty("path"): 1 when the value at the path is missing or empty, like the other field checks. */
class IsNullOrEmptyFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? =
        script.isEmptyValue(script.findValue(arg0 as? String ?: ""), false).toNeo()
}

/** record("key", value): puts the value into the script result; result 1. */
class RecordFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? {
        script.result.put(arg0.toString(), arg1)
        return 1
    }
}

/** isTimeNotValid("startPath", "endPath"): 1 when now is outside [start, end]. */
class IsTimeNotValidFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? =
        ConditionScript.isTimeNotValid(script, arg0, arg1).toNeo()
}

/** contains(container, item): String or collection containment. */
class ContainsFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = when (arg0) {
        is String -> (arg1 != null && arg0.contains(arg1.toString())).toNeo()
        is Collection<*> -> arg0.contains(arg1).toNeo()
        is Map<*, *> -> arg0.containsKey(arg1).toNeo()
        else -> 0
    }
}

/** isUrlNotValid("path"): 1 when the value at the path is not an http(s) URL. */
class IsUrlNotValidFunction(name: String, arity: Int, private val script: ConditionScript) : Function(name, arity) {
    override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = script.isEmptyOrInvalid(arg0).toNeo()
}

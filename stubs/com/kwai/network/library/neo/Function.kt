// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): a named
// function operator. The SDK's 27 built-in functions are not known by name; these are plain
// helpers of the same count. Results use the engine's Int 1/0 for true/false.
package com.kwai.network.library.neo

import com.kwai.network.library.neo.ref.Reference
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

abstract class Function(name: String, arity: Int, flags: Int = 0) :
    Operator(name, PRECEDENCE, 1, arity, flags) {

    abstract fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any?

    override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? = call(context, o1, o2)

    /** Functions of three or more arguments; the default hands on the first two. */
    open fun apply(context: EvalContext, args: Array<Any?>): Any? =
        call(context, args.getOrNull(0), args.getOrNull(1))

    companion object {
        const val PRECEDENCE = 15

        private fun Boolean.neo(): Int = if (this) 1 else 0

        private fun num(o: Any?): Number? = when (o) {
            is Number -> o
            is String -> o.trim().toIntOrNull() ?: o.trim().toDoubleOrNull()
            is Boolean -> if (o) 1 else 0
            else -> null
        }

        private fun intOrDouble(d: Double): Number =
            if (d == floor(d) && d >= Int.MIN_VALUE && d <= Int.MAX_VALUE) d.toInt() else d

        private fun fn1(name: String, body: (Any?) -> Any?) = object : Function(name, 1) {
            override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = body(arg0)
        }

        private fun fn2(name: String, body: (Any?, Any?) -> Any?) = object : Function(name, 2) {
            override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = body(arg0, arg1)
        }

        private fun fn3(name: String, body: (Any?, Any?, Any?) -> Any?) = object : Function(name, 3) {
            override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = body(arg0, arg1, null)
            override fun apply(context: EvalContext, args: Array<Any?>): Any? = body(args[0], args[1], args[2])
        }

        private fun size(o: Any?): Int = when (o) {
            null -> 0
            is String -> o.length
            is Collection<*> -> o.size
            is Map<*, *> -> o.size
            is Array<*> -> o.size
            is org.json.JSONArray -> o.length()
            is org.json.JSONObject -> o.length()
            else -> 0
        }

        val BUILTIN_1 = fn1("len") { size(it) }
        val BUILTIN_2 = fn1("lower") { it?.toString()?.lowercase() }
        val BUILTIN_3 = fn1("upper") { it?.toString()?.uppercase() }
        val BUILTIN_4 = fn1("trim") { it?.toString()?.trim() }
        val BUILTIN_5 = fn1("str") { it?.toString() ?: "" }
        val BUILTIN_6 = fn1("int") { num(it)?.toInt() }
        val BUILTIN_7 = fn1("double") { num(it)?.toDouble() }
        val BUILTIN_8 = fn1("abs") { n -> num(n)?.let { if (it is Int) kotlin.math.abs(it) else kotlin.math.abs(it.toDouble()) } }
        val BUILTIN_9 = fn2("min") { a, b -> val x = num(a); val y = num(b); if (x == null || y == null) null else if (x.toDouble() <= y.toDouble()) x else y }
        val BUILTIN_10 = fn2("max") { a, b -> val x = num(a); val y = num(b); if (x == null || y == null) null else if (x.toDouble() >= y.toDouble()) x else y }
        val BUILTIN_11 = fn2("startsWith") { s, p -> (s != null && p != null && s.toString().startsWith(p.toString())).neo() }
        val BUILTIN_12 = fn2("endsWith") { s, p -> (s != null && p != null && s.toString().endsWith(p.toString())).neo() }
        val BUILTIN_13 = fn2("indexOf") { s, p -> if (s == null || p == null) -1 else s.toString().indexOf(p.toString()) }
        val BUILTIN_14 = fn3("substring") { s, b, e ->
            val text = s?.toString() ?: return@fn3 null
            val from = (num(b)?.toInt() ?: 0).coerceIn(0, text.length)
            val to = (num(e)?.toInt() ?: text.length).coerceIn(from, text.length)
            text.substring(from, to)
        }
        val BUILTIN_15 = fn3("replace") { s, a, b -> s?.toString()?.replace(a?.toString() ?: "", b?.toString() ?: "") }
        val BUILTIN_16 = fn2("matches") { s, r -> (s != null && r != null && Regex(r.toString()).matches(s.toString())).neo() }
        val BUILTIN_17 = fn1("isNull") { (it == null).neo() }
        val BUILTIN_18 = fn1("isEmpty") { (it == null || size(it) == 0 && (it is String || it is Collection<*> || it is Map<*, *> || it is Array<*>)).neo() }
        val BUILTIN_19 = object : Function("now", 0) {
            override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? = System.currentTimeMillis()
        }
        val BUILTIN_20 = fn1("floor") { n -> num(n)?.let { intOrDouble(floor(it.toDouble())) } }
        val BUILTIN_21 = fn1("ceil") { n -> num(n)?.let { intOrDouble(ceil(it.toDouble())) } }
        val BUILTIN_22 = fn1("round") { n -> num(n)?.let { intOrDouble(it.toDouble().roundToLong().toDouble()) } }
        val BUILTIN_23 = fn2("equalsIgnoreCase") { a, b -> (a?.toString()?.equals(b?.toString(), ignoreCase = true) ?: (b == null)).neo() }
        val BUILTIN_24 = fn2("split") { s, sep -> s?.toString()?.split(sep?.toString() ?: ",") }
        val BUILTIN_25 = fn2("get") { c, k ->
            when (c) {
                is Map<*, *> -> c[k]
                is List<*> -> num(k)?.toInt()?.let { c.getOrNull(it) }
                is org.json.JSONObject -> k?.let { c.opt(it.toString()) }
                is org.json.JSONArray -> num(k)?.toInt()?.let { c.opt(it) }
                else -> null
            }
        }
        val BUILTIN_26 = fn2("ifNull") { a, b -> a ?: b }

        /** defined(name): 1 when the variable has been assigned; takes the Reference itself. */
        val BUILTIN_27 = object : Function("defined", 1, 4) {
            override fun call(ctx: EvalContext, arg0: Any?, arg1: Any?): Any? =
                ((arg0 as? Reference)?.isDefined(ctx) ?: false).neo()
        }
    }
}

/*
 * Defines the evaluator's operators as singleton objects, each with a symbol, a precedence where
 * higher binds tighter, result and argument counts, and flags. Arithmetic and comparison operators
 * share base classes that coerce operands: arithmetic keeps Int pairs as Int and widens other
 * numbers to Double, while comparisons order numbers, strings and nulls. Logical and comparison
 * results are the Ints 1 and 0 rather than Booleans, and are read back through isTruthy.
 * Parentheses, braces and similar symbols are declared only so they can be looked up, and calling
 * their apply throws.
 */
package com.kwai.network.library.neo

import com.kwai.network.library.neo.ref.Reference
import org.json.JSONException

abstract class Operator(val symbol: String, val precedence: Int /*higher value means higher priority*/, val resultCount: Int, val argCount: Int, val flags: Int) {
    companion object {

        val MUL = object : ArithmeticOperator("*", 13) {
            override fun applyInt(context: EvalContext, i1: Int, i2: Int): Int {
                return i1 * i2
            }

            override fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double {
                return d1 * d2
            }
        }
        val DIV = object : ArithmeticOperator("/", 13) {
            override fun applyInt(context: EvalContext, i1: Int, i2: Int): Int {
                // Int pairs use integer division, truncating toward zero: 7 / 2 gives 3, and an
                // Int divisor of 0 throws ArithmeticException. Double pairs give Infinity or NaN
                // instead.
                return i1 / i2
            }

            override fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double {
                return d1 / d2
            }
        }
        val MOD = object : ArithmeticOperator("%", 13) {
            override fun applyInt(context: EvalContext, i1: Int, i2: Int): Int {
                // The Int remainder takes the sign of the dividend: -7 % 3 gives -1.
                return i1 % i2
            }

            override fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double {
                return d1 % d2
            }
        }

        val ADD = object : ArithmeticOperator("+", 12) {
            override fun applyInt(context: EvalContext, i1: Int, i2: Int): Int {
                return i1 + i2
            }

            override fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double {
                return d1 + d2
            }

            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                // Concatenates when either side is a String, e.g. 1 + "x" gives "1x". A null side
                // yields the other operand unchanged, so "a" + null gives "a" rather than "anull".
                if (o1 is String || o2 is String) {
                    if (o1 == null) return o2
                    if (o2 == null) return o1
                    return o1.toString() + o2.toString()
                }
                return super.apply(context, o1, o2)
            }
        }
        val SUB = object : ArithmeticOperator("-", 12) {
            override fun applyInt(context: EvalContext, i1: Int, i2: Int): Int {
                return i1 - i2
            }

            override fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double {
                return d1 - d2
            }
        }

        val NOT = object : Operator("!", 14, 2, 1, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                val b = o1.isTruthy()
                // Negation yields the Int 1 or 0: !0 gives 1 and !"a" gives 0.
                return if (b) 0 else 1
            }
        }

        val LESS = object : ComparisonOperator("<", 10) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                // i1 is the sign from compareTo, e.g. 3 < 5 has compareTo -1 and so gives 1.
                // Non-comparable operands make every comparison 0 except NOT_EQUAL.
                return if (nonComparable || i1 >= 0) 0 else 1
            }
        }
        val LESS_EQUAL = object : ComparisonOperator("<=", 10) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                return if (nonComparable || i1 > 0) 0 else 1
            }
        }
        val GREATER = object : ComparisonOperator(">", 10) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                return if (nonComparable || i1 <= 0) 0 else 1
            }
        }
        val GREATER_EQUAL = object : ComparisonOperator(">=", 10) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                return if (nonComparable || i1 < 0) 0 else 1
            }
        }
        val EQUAL = object : ComparisonOperator("==", 9) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                return if (nonComparable || i1 != 0) 0 else 1
            }
        }
        val NOT_EQUAL = object : ComparisonOperator("!=", 9) {
            override fun toResult(i1: Int, nonComparable: Boolean): Any? {
                // This is the mirror of EQUAL, so a non-comparable pair such as "1" and 1 counts
                // as not equal and gives 1.
                return if (nonComparable || i1 != 0) 1 else 0
            }
        }

        val AND = object : Operator("&&", 5, 1, 2, 0) {
            // Both operands were already evaluated before apply runs, so this only combines their
            // truthiness into 1 or 0; no operand is skipped.
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                val b1 = o1.isTruthy()
                if (b1) {
                    val b2 = o2.isTruthy()
                    return if (b2) 1 else 0
                }
                return 0
            }
        }
        val OR = object : Operator("||", 4, 1, 2, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                val b1 = o1.isTruthy()
                if (b1) {
                    return 1
                } else {
                    val b2 = o2.isTruthy()
                    return if (b2) 1 else 0
                }
            }
        }
        /**
         * Pushes its single operand back unchanged. The choice between the branches is made when
         * Expression reaches ELSE.
         */
        val CONDITION = object : Operator("?", 3, 2, 1, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                return o1
            }
        }
        val ELSE = object : Operator(":", 2, 1, 3, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                // ELSE takes three arguments and Expression handles it inline, so Expression never
                // reaches this method.
                throw IllegalStateException("not supposed to call")
            }
        }

        // Flag 4: the left operand is passed as the Reference itself, not its value
        val ASSIGN = object : Operator("=", 1, 1, 2, 4) {
            // Because of flag 4, o1 is the target Reference rather than its value. The written
            // value is also the result.
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                if (o1 !is Reference)
                    throw IllegalArgumentException("setval must be Ref")
                o1.write(context, o2)
                return o2
            }
        }

        /**
         * Parentheses, comma, braces and semicolon carry only a symbol and a precedence;
         * evaluating one throws.
         */
        val LEFT_PAREN = object : Operator("(", 0, 0, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val RIGHT_PAREN = object : Operator(")", 0, 0, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val COMMA = object : Operator(",", 0, 1, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val LEFT_BRACE = object : Operator("{", -1, 0, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val RIGHT_BRACE = object : Operator("}", -1, 0, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val SEMICOLON = object : Operator(";", -1, 0, 0, 0) {
            override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

    }

    /**
     * o1 is the left or only operand and o2 the right one. With one argument o2 is null, and with
     * none both are null.
     */
    @Throws(JSONException::class)
    abstract fun apply(context: EvalContext, o1: Any?, o2: Any?): Any?

    override fun toString(): String {
        return symbol
    }

    abstract class ComparisonOperator(symbol: String, precedence: Int) : Operator(symbol, precedence, 1, 2, 0) {
        override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
            (o1 as? Int)?.apply {
                val i2 = o2 as? Int ?: return@apply
                return toResult(this.compareTo(i2), false)
            }
            (o1 as? Number)?.apply {
                val i2 = (o2 as? Number) ?: return@apply
                val d1 = this.toDouble()
                val d2 = i2.toDouble()
                val nan = d1.isNaN() || d2.isNaN()
                return toResult(d1.compareTo(d2), nan)
            }
            (o1 as? String).apply {
                val o2s = o2 as? String
                if (this != null || o2s !== null) {
                    if (o1 == null) return toResult(-1, false)
                    if (o2 == null) return toResult(1, false)
                    if (this != null && o2s != null) return toResult(this.compareTo(o2s), false)
                }
            }
            // Remaining pairs, such as "1" with 1, are equal only when they are the same object.
            // Two nulls give toResult(0), so null == null is 1.
            return if (o1 === o2) toResult(0, false) else toResult(-2, true)
        }

        abstract fun toResult(i1: Int, nonComparable: Boolean): Any?
    }

    abstract class ArithmeticOperator(symbol: String, precedence: Int) : Operator(symbol, precedence, 1, 2, 0) {
        override fun apply(context: EvalContext, o1: Any?, o2: Any?): Any? {
            // A null operand counts as 0, so null + 2 gives 2.
            val o1n = o1 ?: 0
            val o2n = o2 ?: 0

            if (o1n is Number) {
                if (o2n !is Number) throw ArithmeticException("arithmetic op $symbol not supported on $o1n and $o2n")
                // Only an Int pair stays Int, where overflow wraps. Any other numeric mix goes
                // through Double, e.g. 2 * 1.5 gives 3.0.
                return if (o1n is Int && o2n is Int) {
                    applyInt(context, o1n, o2n)
                } else {
                    applyDouble(context, o1n.toDouble(), o2n.toDouble())
                }
            }
            // Strings that ADD does not handle, Booleans and other objects throw here.
            throw ArithmeticException("arithmetic op $symbol not supported on $o1n and $o2n")
        }

        abstract fun applyInt(context: EvalContext, i1: Int, i2: Int): Int
        abstract fun applyDouble(context: EvalContext, d1: Double, d2: Double): Double
    }
}

// Truthiness of an operand: non-zero numbers, non-empty strings, true and any other non-null value.
internal inline fun Any?.isTruthy(): Boolean = when (this) {
    is Int -> this != 0
    is Number -> this.toDouble() != 0.0
    is String -> this.length > 0
    is Boolean -> this
    // The falsy values are null, zero of any numeric type, the empty string and false. NaN differs
    // from 0.0, so it counts as truthy.
    null -> false
    else -> true
}

/*
 * Evaluates a postfix token list against an EvalContext with an operand stack. Values are pushed
 * as they are, Reference tokens are read and their values pushed, and each Operator pops its
 * arguments and pushes its result. Operators with flag 4 instead receive the Reference recorded at
 * their first argument's stack slot.
 */
package com.kwai.network.library.neo

import com.kwai.network.library.neo.ref.Reference
import org.json.JSONException

class Expression(list: ArrayList<Any?>, orig: String) : Evaluable {
    val tokens = list.toTypedArray()
    val source = orig

    /**
     * Reference seen at each stack slot, indexed by slot. It stays null until a run ends with
     * exactly one value, and is then reused on later runs without being rewritten.
     */
    var refs: Array<Reference?>? = null

    @Throws(JSONException::class)
    override fun evaluate(context: EvalContext, input: Any?): Any? {
        val ss = tokens
        val size = ss.size
        val os = arrayOfNulls<Any>(size)
        var stackptr = 0

        val newRefs = refs ?: arrayOfNulls<Reference?>(size)
        val isFirst = refs == null

        for (token in ss) {
            if (token !is Operator) {
                if (token is Reference) {
                    val o = token.read(context, token.name)
                    if (isFirst) newRefs[stackptr] = token
                    os[stackptr++] = o
                } else {
                    os[stackptr++] = token
                }
                continue
            }
            val argCount = token.argCount
            // The stack holds fewer values than the operator needs, e.g. tokens [3, SUB] leave one
            // value for a two-argument operator.
            if (stackptr < argCount) throw IllegalArgumentException("arg error $token: $source")
            var a1: Any?
            val a2: Any?
            when (argCount) {
                0 -> {
                    a1 = null; a2 = null
                }
                1 -> {
                    a1 = os[--stackptr]; a2 = null
                }
                2 -> {
                    // The right operand is on top, so it is popped first: [8, 2, DIV] gives a1=8
                    // and a2=2 and pushes 4.
                    a2 = os[--stackptr]; a1 = os[--stackptr]
                }
                else -> {
                    when (token) {
                        // From bottom to top the stack holds the condition, the true value and the
                        // false value. Both branch values are already computed, and one is kept by
                        // the condition's truthiness.
                        Operator.ELSE -> {
                            a1 = os[--stackptr]

                            val a2c = os[--stackptr]

                            val truthyCheck = os[--stackptr]
                            val truthy = truthyCheck.isTruthy()

                            val result = if (truthy) a2c else a1

                            os[stackptr++] = result
                        }
                        is Function -> {
                            val tmpArgs = arrayOfNulls<Any>(argCount)
                            var tmpArgsPtr = argCount
                            while (tmpArgsPtr > 0) {

                                // Filled from the end so that tmpArgs[0] is the deepest,
                                // first-pushed argument.
                                tmpArgs[--tmpArgsPtr] = os[--stackptr]
                            }
                            if (token.flags and 4 != 0) {
                                // After popping, stackptr is the slot of the first argument, which
                                // is where its Reference was recorded.
                                tmpArgs[0] = newRefs[stackptr]
                                    ?: throw IllegalStateException("can't find reference for $token, $source")
                            }
                            val result = token.apply(context, tmpArgs.copyOf(argCount))

                            os[stackptr++] = result
                        }
                        else -> throw IllegalArgumentException("argc>2 not supported $token, $source")
                    }
                    continue
                }
            }
            if (token.flags and 4 != 0) {
                a1 = newRefs[stackptr]
                    ?: throw IllegalStateException("can't find reference for $token, $source")
            }
            val result = token.apply(context, a1, a2)
            os[stackptr++] = result
        }
        // A well-formed list leaves exactly one value, and only then are the recorded references
        // cached.
        if (stackptr == 1) {
            if (isFirst) this.refs = newRefs
            return os[0]
        }
        throw IllegalArgumentException("syntax error $source")
    }

    override fun toString(): String {
        return "${tokens}"
    }

    companion object {

    }
}

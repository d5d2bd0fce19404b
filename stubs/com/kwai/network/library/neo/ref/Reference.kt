// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): a named value
// a script reads (and, for variables, writes).
package com.kwai.network.library.neo.ref

import com.kwai.network.library.neo.EvalContext

abstract class Reference(val name: String) {
    abstract fun read(context: EvalContext, name: String): Any?

    open fun write(context: EvalContext, value: Any?) {
        throw IllegalArgumentException("$name is not assignable")
    }

    /** Whether the name has a value in the context. */
    open fun isDefined(context: EvalContext): Boolean = true

    override fun toString(): String = name
}

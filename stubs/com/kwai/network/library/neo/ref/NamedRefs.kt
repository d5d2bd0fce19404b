// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): variables kept
// in the EvalContext, written by `name = value`.
package com.kwai.network.library.neo.ref

import com.kwai.network.library.neo.EvalContext

object NamedRefs {
    private val NAME = Regex("[A-Za-z_][A-Za-z0-9_]*")

    private class Variable(name: String) : Reference(name) {
        override fun read(context: EvalContext, name: String): Any? = context.variables[name]

        override fun write(context: EvalContext, value: Any?) {
            context.variables[name] = value
        }

        override fun isDefined(context: EvalContext): Boolean = context.variables.containsKey(name)
    }

    @JvmField
    val FACTORY: RefFactory = object : RefFactory {
        override val priority: Int = 10

        override fun find(name: String): Reference? = if (NAME.matches(name)) Variable(name) else null
    }
}

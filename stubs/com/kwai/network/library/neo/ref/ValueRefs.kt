// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): keyword refs.
// true/false are the Ints 1/0 the operators use, null is null and `data` is the checked data.
package com.kwai.network.library.neo.ref

import com.kwai.network.library.neo.EvalContext

object ValueRefs {
    private class Const(name: String, private val value: Any?) : Reference(name) {
        override fun read(context: EvalContext, name: String): Any? = value
    }

    private val DATA = object : Reference("data") {
        override fun read(context: EvalContext, name: String): Any? = context.data
    }

    private val KEYWORDS: Map<String, Reference> = mapOf(
        "true" to Const("true", 1),
        "false" to Const("false", 0),
        "null" to Const("null", null),
        "data" to DATA,
    )

    @JvmField
    val FACTORY: RefFactory = object : RefFactory {
        override val priority: Int = 0

        override fun find(name: String): Reference? = KEYWORDS[name]
    }
}

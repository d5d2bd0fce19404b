// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): anything that
// evaluates to a value.
package com.kwai.network.library.neo

interface Evaluable {
    fun evaluate(context: EvalContext, input: Any?): Any?
}

// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): the evaluation
// context, holding the data a script checks and its named variables.
package com.kwai.network.library.neo

class EvalContext {
    var data: Any? = null
    val variables: MutableMap<String, Any?> = HashMap()
}

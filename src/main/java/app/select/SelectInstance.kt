package app.select

import kotlin.coroutines.CoroutineContext

/**
 * Target that clauses report to; trySelect decides which clause wins.
 */
public interface SelectInstance<in R> {
    public fun trySelect(clauseObject: Any, result: Any?): Boolean
    public fun setResult(value: Any?)
    public val context: CoroutineContext
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package flow.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/*
 * Emits each value downstream in [context] without dispatching,
 * using the thread context elements computed once for that context.
 */
internal class UndispatchedCollector<T>(
        downstream: FlowCollector<T>,
        private val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Computed once per collector, so each emit reuses the same elements instead of rebuilding
     * them from the context.
     */
    private val threadContext = threadContextElements(context)
    /**
     * Built once so that emit does not allocate a new lambda for every value.
     */
    private val collectAction: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) = withContextUndispatched(context, value, threadContext, collectAction)
}

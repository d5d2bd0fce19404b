/*
 * Wraps a state flow and delegates its StateFlow members to upstream through by. Collect forwards
 * to upstream, and fusing goes through fuseStateFlow with this wrapper.
 */
package flow.zip

import kotlinx.coroutines.channels.BufferOverflow
import flow.internal.FusibleFlow
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

private class ContextualStateFlow<T> constructor(
    upstream: StateFlow<T>, private val context: Job
) : Flow<T>, StateFlow<T> by upstream, FusibleFlow<T> {
    /**
     * Stores the delegate as a field so collect can reach it.
     */
    private val upstream: StateFlow<T> = upstream

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        return upstream.collect(collector)
    }

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        return fuseStateFlow(this, context, capacity, onBufferOverflow)
    }

}

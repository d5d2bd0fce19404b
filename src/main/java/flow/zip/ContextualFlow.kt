/*
 * Wraps a subscribable flow: collection forwards straight to upstream, and fusing with a context
 * or buffer goes through fuseFlow with this wrapper.
 */
package flow.zip

import kotlinx.coroutines.channels.BufferOverflow
import flow.internal.FusibleFlow
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

private class ContextualFlow<T> constructor(
    private val upstream: SubscribableFlow<T>,
    private val context: Job
) : SubscribableFlow<T>, Flow<T>, FusibleFlow<T> {
    /**
     * Returns Nothing because upstream's collect never returns normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(collector)
    }

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        return fuseFlow(this, context, capacity, onBufferOverflow)
    }
}

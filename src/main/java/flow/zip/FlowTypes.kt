package flow.zip

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// kotlinx's OPTIONAL_CHANNEL (internal)
private const val OPTIONAL_CHANNEL = -3

// The flow types this package names, joined to kotlinx's public ones.
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias StateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>

/**
 * A cold flow whose collection runs [collectFlow] (kotlinx's AbstractFlow, which checks the flow's context rules).
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
abstract class FlowBase<T> : AbstractFlow<T>() {
    final override suspend fun collectSafely(collector: FlowCollector<T>) = collectFlow(collector)

    abstract suspend fun collectFlow(collector: FlowCollector<T>)
}

/**
 * kotlinx's fuseSharedFlow (internal): a shared flow needs no channel unless a buffer or another context is asked.
 */
fun <T> fuseFlow(
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> {
    if ((capacity == Channel.RENDEZVOUS || capacity == OPTIONAL_CHANNEL) &&
        onBufferOverflow == BufferOverflow.SUSPEND && context == EmptyCoroutineContext
    ) {
        return flow
    }
    val cap = if (capacity == OPTIONAL_CHANNEL) Channel.BUFFERED else capacity
    val buffered = channelFlow { flow.collect { send(it) } }.buffer(cap, onBufferOverflow)
    return if (context == EmptyCoroutineContext) buffered else buffered.flowOn(context)
}

/**
 * kotlinx's fuseStateFlow (internal): a state flow already conflates, so a conflating buffer changes nothing.
 */
fun <T> fuseStateFlow(
    flow: StateFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> {
    if ((capacity in 0..1 || capacity == Channel.BUFFERED) && onBufferOverflow == BufferOverflow.DROP_OLDEST &&
        context == EmptyCoroutineContext
    ) {
        return flow
    }
    return fuseFlow(flow, context, capacity, onBufferOverflow)
}

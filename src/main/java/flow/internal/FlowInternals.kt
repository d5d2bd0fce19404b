package flow.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// kotlinx's FusibleFlow (public, @InternalCoroutinesApi), so kotlinx's buffer/flowOn call its fuse.
typealias FusibleFlow<T> = kotlinx.coroutines.flow.internal.FusibleFlow<T>

/**
 * kotlinx's combineInternal (internal): emits transform(latest values) into [collector] once every flow has
 * emitted, and again on each later emission.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <R, T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T?>?,
    transform: suspend FlowCollector<R>.(Array<T>) -> Unit
) {
    collector.emitAll(combineTransform<Any?, R>(flows.asList() as List<Flow<Any?>>) { values ->
        val results = arrayFactory()
        if (results == null) {
            transform(this, values as Array<T>)
        } else {
            (values as Array<T?>).copyInto(results)
            transform(this, results as Array<T>)
        }
    })
}

/**
 * kotlinx's withContextUndispatched (internal): runs [block] with [value] in [context]; with the caller's
 * dispatcher it does not dispatch.
 */
suspend fun <T, V> withContextUndispatched(
    context: CoroutineContext,
    value: V,
    threadContext: Any?,
    block: suspend (V) -> T
): T = withContext(context) { block(value) }

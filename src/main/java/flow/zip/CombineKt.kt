/*
 * Combines five differently typed flows by passing them to combineInternal and emitting
 * transform's result for each array of values it supplies.
 */
package flow.zip

import flow.internal.combineInternal

/**
 * A factory that always yields null, so no array is preallocated here.
 */
private fun <T> createNullArrayFactory(): (() -> Array<T?>?) {
    return { null }
}

private fun <T> nullArrayFactory(): (() -> Array<T?>?) {
    return createNullArrayFactory()
}

fun <T1, T2, T3, T4, T5, R> combine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    transform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> {
    val flows = arrayOf(flow1, flow2, flow3, flow4, flow5)
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // Slot i holds the value of flow i, so args[0] to args[4] are cast back to T1 to T5 in
            // array order.
            combineInternal(collector, flows, nullArrayFactory()) { args ->
                emit(
                    transform(
                        args[0] as T1,
                        args[1] as T2,
                        args[2] as T3,
                        args[3] as T4,
                        args[4] as T5
                    )
                )
            }
        }
    }
}

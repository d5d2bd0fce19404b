/*
 * A subscribable flow that is also a collector, with non-suspending tryEmit and replay reset.
 */
package flow.zip

interface MutableStateFlow<T> : SubscribableFlow<T>, FlowCollector<T> {
    val subscriptionCount: StateFlow<Int>
    fun tryEmit(value: T): Boolean
    override suspend fun emit(value: T)
    fun resetReplayCache()
}

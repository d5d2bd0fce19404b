/*
 * A flow whose collect returns Nothing, so collection never ends normally.
 */
package flow.zip

interface SubscribableFlow<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}

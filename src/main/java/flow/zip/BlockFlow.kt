/*
 * Turns a suspending block into a flow that runs the block for each collector.
 */
package flow.zip

private class BlockFlow<T> constructor(
    private val block: (suspend (FlowCollector<T>) -> Unit)
) : FlowBase<T>() {
    override suspend fun collectFlow(collector: FlowCollector<T>) {
        block(collector)
    }
}

/*
 * Sends each coroutine block to the default scheduler with the shared task context; yield
 * dispatches pass true as the final flag.
 */
package scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import plugin.LimitChecks

internal object SchedulerDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = DefaultScheduler.scheduler.dispatchTask(block, SchedulerSettings.taskContext, false)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = DefaultScheduler.scheduler.dispatchTask(block, SchedulerSettings.taskContext, true)

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        LimitChecks.checkParallelism(parallelism)
        // At or above the maximum, returns this dispatcher unchanged; smaller values get the base
        // class's limited view.
        return if (parallelism >= SchedulerSettings.maxParallelism) this else super.limitedParallelism(parallelism)
    }
}

/*
 * Wraps a Runnable as a scheduler task whose run executes the block and then calls the task
 * context's afterTask, even if the block throws.
 */
package scheduling

import coroutines.DebugStrings

class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : SchedulerTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }
    override fun toString(): String = "Task[${DebugStrings.toDebugString(block)}@${DebugStrings.classSimpleName(block)}, $submissionTime, $taskContext]"
}

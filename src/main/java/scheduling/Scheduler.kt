package scheduling

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** kotlinx's scheduling.TaskContext (internal): told when a task ends. */
interface TaskContext {
    fun afterTask()
}

/** kotlinx's scheduling.Task (internal): a runnable with its submission time and context. */
abstract class SchedulerTask(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable

/** kotlinx's BlockingContext and MAX_POOL_SIZE. */
object SchedulerSettings {
    val taskContext: TaskContext = object : TaskContext {
        override fun afterTask() {}
        override fun toString() = "BlockingContext"
    }
    const val maxParallelism: Int = (1 shl 21) - 2
}

/** The shared scheduler behind SchedulerDispatcher: blocking tasks on a cached pool of daemon threads. */
object DefaultScheduler {
    val scheduler = Scheduler()

    class Scheduler {
        private val count = AtomicInteger()
        private val executor = Executors.newCachedThreadPool(ThreadFactory { r ->
            Thread(r, "SchedulerDispatcher-worker-${count.incrementAndGet()}").apply { isDaemon = true }
        })

        fun dispatchTask(block: Runnable, taskContext: TaskContext, tailDispatch: Boolean) {
            executor.execute(RunnableTask(block, System.nanoTime(), taskContext))
        }
    }
}

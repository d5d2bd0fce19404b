// Stand-in for a bundled Kwai SDK utility (SDK internal, decompiler-named, not a decoder): safe
// int parsing and the background executor the data monitor runs on.
package util

import com.kwai.network.library.base.utils.ExecutorUtil
import com.kwai.network.library.log.api.AdLogger

object Base64Decoder {
    /** The int value of [s]; 0 when it is null or not a number. */
    @JvmStatic
    fun parseIntSafely(s: String?): Int = s?.trim()?.toIntOrNull() ?: 0

    /** The int value of a version segment such as "12" or "3-beta" (leading digits); 0 if none. */
    @JvmStatic
    fun parseInt(s: String): Int = s.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0

    /** Runs [task] on the SDK's background worker (ExecutorUtil's: one thread, tasks in order). */
    @JvmStatic
    fun execute(task: Runnable) {
        ExecutorUtil.executor.execute {
            try {
                task.run()
            } catch (t: Throwable) {
                AdLogger.error("SdkExecutor", "task failed", t)
            }
        }
    }
}

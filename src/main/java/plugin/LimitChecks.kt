/*
 * Rejects a parallelism level below 1 with an IllegalArgumentException.
 */
package plugin

/** kotlinx's checkParallelism (internal). */
object LimitChecks {
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}

/*
 * Anchors readings at the System.nanoTime value taken when the object initializes, so each reading
 * counts nanoseconds from that point. The arithmetic is passed on to TimeArithmetic.
 */
package timing

object MonotonicTimeSource {
    private val startNanos = System.nanoTime()

    private fun elapsedNanos(): Long = System.nanoTime() - startNanos

    fun differenceNanos(fromNanos: Long, toNanos: Long): Long =
        TimeArithmetic.differenceNanos(fromNanos, toNanos)

    fun elapsedSince(startNanos: Long): Long =
        TimeArithmetic.minusNanos(elapsedNanos(), startNanos)

    fun currentReading(): Long = MonotonicClock.ValueTimeMark.rawReading(elapsedNanos())

    override fun toString(): String = "TimeSource(System.nanoTime())"
}

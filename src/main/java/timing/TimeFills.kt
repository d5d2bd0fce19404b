package timing

/** A point on a monotonic clock, in nanoseconds. */
interface TimeMark {
    operator fun minus(other: TimeMark): Long

    fun elapsed(): Long
}

/** stdlib's saturating nanosecond arithmetic (internal), plain: first minus second. */
object TimeArithmetic {
    fun differenceNanos(a: Long, b: Long): Long = a - b

    fun minusNanos(a: Long, b: Long): Long = a - b
}

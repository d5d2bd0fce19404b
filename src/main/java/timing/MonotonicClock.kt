/*
 * Gives System.nanoTime readings measured from a start point held by MonotonicTimeSource, and an
 * inline mark that wraps one reading. Subtraction and elapsed time are passed on through
 * MonotonicTimeSource.
 */
package timing

/**
 * Monotonic clock based on [System.nanoTime].
 */
object MonotonicClock {
    fun read(): Long = MonotonicTimeSource.currentReading()

    override fun toString(): String = MonotonicTimeSource.toString()

    @JvmInline
    value class ValueTimeMark constructor(private val reading: Long) : TimeMark {
        override operator fun minus(other: TimeMark): Long = minusMark(reading, other)

        override fun elapsed(): Long = elapsedSince(reading)

        override fun toString(): String = describe(reading)

        companion object {
            fun rawReading(reading: Long) = reading

            fun differenceOf(reading: Long, other: Long) =
                MonotonicTimeSource.differenceNanos(reading, other)

            fun elapsedSince(reading: Long) = MonotonicTimeSource.elapsedSince(reading)

            fun minusMark(reading: Long, other: TimeMark): Long {
                // Any other TimeMark makes require throw IllegalArgumentException.
                require(other is ValueTimeMark) {
                    "Subtracting or comparing time marks from different time sources is not possible: ${describe(reading)} and $other"
                }
                return differenceOf(reading, other.reading)
            }

            fun describe(reading: Long) = "ValueTimeMark(reading=$reading)"
        }
    }
}

/*
 * Maps a measured amount to a badge level with a when over consecutive half-open ranges, so each
 * input lands in at most one band. The three duration functions first cut milliseconds down to
 * whole seconds and then apply their own thresholds. The three count functions take days or weeks
 * directly. The functions share no state, and the caller picks the scale that fits a badge.
 */
package walk.stepsync.android.sync.badge

// 按区间 [下限, 上限) 返回徽章等级，低于最小值时为 0
object BadgeLevels {

    fun secondsToShortLevel(milliseconds: Long): Int {
        // Integer division truncates, so 4999 ms gives 4 s and level 1, while 5000 ms gives level
        // 2. Negative input truncates toward zero and falls to else.
        val totalSeconds = milliseconds / 1000

        return when (totalSeconds) {
            in 2 until 5 -> 1
            in 5 until 10 -> 2
            in 10 until 15 -> 3
            in 15 until 20 -> 4
            in 20 until 30 -> 5
            in 30 until 40 -> 6
            in 40 until 50 -> 7
            in 50 until 100 -> 8
            in 100 until Long.MAX_VALUE -> 9
            else -> 0
        }
    }

    fun secondsToLongLevel(milliseconds: Long): Int {
        // For example, 219999 ms becomes 219 s, which is inside 100 until 220, so the level is 5.
        // 220000 ms moves to level 6.
        val totalSeconds = milliseconds / 1000

        return when (totalSeconds) {
            in 5 until 10 -> 1
            in 10 until 20 -> 2
            in 20 until 50 -> 3
            in 50 until 100 -> 4
            in 100 until 220 -> 5
            in 220 until 450 -> 6
            in 450 until 800 -> 7
            in 800 until 1000 -> 8
            in 1000 until 2000 -> 9
            in 2000 until 6000 -> 10
            in 6000 until 10000 -> 11
            in 10000 until Long.MAX_VALUE -> 12
            else -> 0
        }
    }

    fun secondsToMidLevel(milliseconds: Long): Int {
        // For example, 999999 ms becomes 999 s, which is in 800 until 1000, so the level is 6. One
        // more second reaches level 7.
        val totalSeconds = milliseconds / 1000

        return when (totalSeconds) {
            in 10 until 50 -> 1
            in 50 until 100 -> 2
            in 100 until 300 -> 3
            in 300 until 500 -> 4
            in 500 until 800 -> 5
            in 800 until 1000 -> 6
            in 1000 until Int.MAX_VALUE -> 7
            else -> 0
        }
    }

    fun dailyStreakLevel(days: Int): Int = when (days) {
        in 1 until 3 -> 1
        in 3 until 7 -> 2
        in 7 until 30 -> 3
        in 30 until 50 -> 4
        in 50 until 100 -> 5
        in 100 until 200 -> 6
        in 200 until 365 -> 7
        in 365 until Int.MAX_VALUE -> 8
        else -> 0
    }

    /**
     * Uses exactly the same thresholds as dailyStreakLevel, so both give the same level for the
     * same input.
     */
    fun consecutiveDaysLevel(days: Int): Int = when (days) {
        in 1 until 3 -> 1
        in 3 until 7 -> 2
        in 7 until 30 -> 3
        in 30 until 50 -> 4
        in 50 until 100 -> 5
        in 100 until 200 -> 6
        in 200 until 365 -> 7
        in 365 until Int.MAX_VALUE -> 8
        else -> 0
    }

    fun weeklyStreakLevel(weeks: Int): Int = when (weeks) {
        in 1 until 2 -> 1
        in 2 until 4 -> 2
        in 4 until 7 -> 3
        in 7 until 10 -> 4
        in 10 until 15 -> 5
        in 15 until 26 -> 6
        in 26 until 52 -> 7
        in 52 until Int.MAX_VALUE -> 8
        else -> 0
    }
}

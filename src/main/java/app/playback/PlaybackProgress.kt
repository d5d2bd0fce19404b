/*
 * Holds one playback record and reports how much of its total has been played, as a fraction.
 */
package app.playback

import app.math.MathUtils

class PlaybackProgress(
        private val date: String,
        private val played: Long,
        private val delay: Long,
        private val total: Long = 8000
) {
    fun getDate(): String {
        return date
    }

    fun getProgress(): Float {
        // Float division, so 4000 played of the default 8000 gives 0.5, and a zero total gives
        // Infinity or NaN instead of throwing.
        return MathUtils.coerceAtMost(1.0f, played * 1.0f / total)
    }

    fun getPlayed(): Long {
        return played
    }

    fun getDelay(): Long {
        return delay
    }
}

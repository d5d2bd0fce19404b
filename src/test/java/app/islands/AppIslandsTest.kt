/*
 * Tests several small utilities by calling each directly and comparing what it returns:
 * Kotlin-style range and clamp helpers, playback progress, gzip decoding, paint alpha clamping, a
 * trampoline worker, the result codes of a select object, and two coroutine start functions. Each
 * test builds the objects it checks, except that the trampoline worker comes from a shared
 * scheduler instance.
 */
package app.islands

import app.compress.ZipUtils
import app.coroutine.bridge.startCoroutineCancellable
import app.coroutine.bridge.startCoroutineUndispatched
import app.math.MathUtils
import app.paint.ClampedPaint
import app.playback.PlaybackProgress
import app.scheduler.TrampolineScheduler
import app.select.SelectImplementation
import app.select.TrySelectDetailedResult
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's library-like copies: math, playback, compress, paint, scheduler, select, coroutine bridge. */
@RunWith(RobolectricTestRunner::class)
class AppIslandsTest {
    @Test
    fun mathFollowsKotlinRangesAndDrivesTheMonthRing() {
        assertEquals(0, MathUtils.coerceAtLeast(-1, 0))
        assertEquals(1f, MathUtils.coerceAtMost(1.5f, 1f))
        // The lower bound 3 is above the upper bound 1, so coerceIn must reject the range instead
        // of returning either bound.
        assertThrows(IllegalArgumentException::class.java) { MathUtils.coerceIn(5, 3, 1) }
        val vector = MathUtils.downTo(5, 1)
        // downTo(5, 1) is a descending progression: first 5, last 1, step -1.
        assertEquals(listOf(5, 1, -1), listOf(vector.first, vector.last, vector.step))
        // Stepping 5 down to 1 by 2 visits 5, 3 and 1, so the last value stays 1 and the step
        // keeps its sign as -2.
        assertEquals(listOf(5, 1, -2), MathUtils.step(vector, 2).let { listOf(it.first, it.last, it.step) })
        // until excludes its end, so 0 until 4 ends inclusively at 3.
        assertEquals(3, MathUtils.until(0, 4).endInclusive)
        assertEquals(0.5f, PlaybackProgress("20240101", 4000, 0).getProgress())
        // If progress were linear, three times the position giving 0.5 would give 1.5, so this
        // shows progress is capped at 1.
        assertEquals(1f, PlaybackProgress("20240101", 12000, 0).getProgress())
    }

    @Test
    fun gzipRoundTripAndBadInput() {
        val out = ByteArrayOutputStream()
        // use closes the gzip stream, which writes the trailer before the bytes are read back, and
        // the non-ASCII character checks that decoding keeps multi-byte characters.
        GZIPOutputStream(out).use { it.write("héllo".toByteArray()) }
        assertEquals("héllo", ZipUtils.readGzipString(ByteArrayInputStream(out.toByteArray())))
        // Bytes that are not gzip data give null rather than an exception.
        assertNull(ZipUtils.readGzipString(ByteArrayInputStream(byteArrayOf(1, 2, 3))))
    }

    @Test
    fun clampedPaintKeepsAlphaInRange() {
        val paint = ClampedPaint()
        // 300 is above the top of the 0..255 alpha range and is stored as 255, and -4 below it is
        // stored as 0.
        paint.alpha = 300
        assertEquals(255, paint.alpha)
        paint.alpha = -4
        assertEquals(0, paint.alpha)
    }

    @Test
    fun trampolineRunsNestedWorkAfterTheCurrentTask() {
        val order = mutableListOf<String>()
        val worker = TrampolineScheduler.getInstance().createWorker()
        worker.schedule {
            // Scheduling from inside a running task queues the new task instead of running it at
            // once, so "outer" is recorded before "nested".
            worker.schedule { order += "nested" }
            order += "outer"
        }
        assertEquals(listOf("outer", "nested"), order)
        worker.dispose()
        // After dispose the worker drops new work, so the list keeps its two entries.
        worker.schedule { order += "after dispose" }
        assertEquals(2, order.size)
    }

    @Test
    fun selectQueuesClausesUntilCancelled() {
        val select = SelectImplementation<Int>(EmptyCoroutineContext)
        // The first clause offered gets REREGISTER, and the Boolean trySelect reports the same
        // kind of non-selection as false.
        assertEquals(TrySelectDetailedResult.REREGISTER, select.trySelectDetailed("a", 1))
        assertFalse(select.trySelect("b", 2))
        // Invoking the select with a throwable cancels it, after which every clause offered
        // reports CANCELLED.
        select.invoke(RuntimeException("cancel"))
        assertEquals(TrySelectDetailedResult.CANCELLED, select.trySelectDetailed("c", 3))
    }

    @Test
    fun bridgeStartsCoroutines() {
        var got: Result<Int>? = null
        // The completion runs on the Unconfined dispatcher and stores the result, so it can be
        // read straight after each start call.
        val completion = Continuation<Int>(Dispatchers.Unconfined) { got = it }
        // The block runs with "four" as receiver, so its result is the length 4.
        startCoroutineCancellable<String, Int>({ length }, "four", completion)
        assertEquals(4, got!!.getOrThrow())
        // An exception thrown in the block reaches the completion as a failure; its message is the
        // receiver "x".
        startCoroutineUndispatched<String, Int>({ throw IllegalStateException(this) }, "x", completion)
        assertEquals("x", got!!.exceptionOrNull()!!.message)
    }
}

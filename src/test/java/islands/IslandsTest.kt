/*
 * Exercises small standalone helpers: a future-starting coroutine builder, a five-flow combine,
 * character and unsigned-number parsing, monotonic time marks, a scheduler dispatcher, an
 * undispatched flow collector, a channel facade and a builder wrapper for a ByteString store. Each
 * test calls its helper directly, using runBlocking where it suspends. The expected values are the
 * ones the standard library's rules give for the same inputs.
 */
package islands

import com.google.protobuf.ByteString
import coroutines.future.startFuture
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import text.util.equalsIgnoreCase
import text.util.titlecase
import text.util.toUByteOrNull
import text.util.toUInt
import text.util.toUIntOrNull
import text.util.toULongOrNullRadix
import timing.MonotonicClock
import unnamed.ByteStringStoreHolder
import unnamed.ByteStringStoreOuterClass
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/** The orphan library-like copies (flow/, coroutines/, text/, timing/, scheduling/, q9/, unnamed/, drawing/). */
class IslandsTest {
    @Test
    fun startFutureCompletesFailsAndRejectsLazy() {
        // The block completes the future with 42. A throwing block surfaces from get as
        // ExecutionException, with the original exception as its cause.
        val ok = startFuture(GlobalScope) { 6 * 7 }
        assertEquals(42, ok.get(5, TimeUnit.SECONDS))
        val failed = startFuture<Int>(GlobalScope) { throw IllegalStateException("boom") }
        val e = assertThrows(ExecutionException::class.java) { failed.get(5, TimeUnit.SECONDS) }
        assertTrue(e.cause is IllegalStateException)
        // A lazy start is rejected when the builder is called, before any get.
        assertThrows(IllegalArgumentException::class.java) { startFuture(GlobalScope, start = CoroutineStart.LAZY) { 1 } }
    }

    @Test
    fun combineFiveFlowsEmitsTransformOfLatest(): Unit = runBlocking {
        val out = flow.zip.combine(flowOf(1), flowOf(2), flowOf(3), flowOf(4), flowOf(5, 6)) { a, b, c, d, e ->
            "$a$b$c$d$e"
        }.toList()
        // combine emits once every flow has a value and again with the latest of each, so the last
        // output joins 1, 2, 3 and 4 with the fifth flow's final 6.
        assertEquals("12346", out.last())
    }

    @Test
    fun textCopiesFollowTheStdlibRules() {
        // 'ǆ' titlecases to the single char 'ǅ', while 'ß' becomes two chars "Ss", which is why
        // titlecase returns a String.
        assertEquals("ǅ", 'ǆ'.titlecase())
        assertEquals("Ss", 'ß'.titlecase())
        assertTrue('a'.equalsIgnoreCase('A'))
        assertFalse('a'.equalsIgnoreCase('A', ignoreCase = false))
        // 4294967295 is UInt's maximum; one more overflows, and a minus sign is rejected, both
        // giving null rather than throwing.
        assertEquals(4294967295u, "4294967295".toUInt())
        assertNull("4294967296".toUIntOrNull())
        assertNull("-1".toUIntOrNull())
        // 256 is one past UByte's maximum of 255.
        assertNull("256".toUByteOrNull())
        assertEquals(255uL, "ff".toULongOrNullRadix(16))
        // A lone sign with no digits throws from the non-null variant.
        assertThrows(NumberFormatException::class.java) { "+".toUInt() }
        // Radix 37 is outside 2..36, and even the OrNull variant throws instead of returning null.
        assertThrows(IllegalArgumentException::class.java) { "1".toULongOrNullRadix(37) }
    }

    @Test
    fun monotonicMarksMeasureBetweenReadings() {
        val first = MonotonicClock.ValueTimeMark(MonotonicClock.read())
        // The second mark is one reading plus 1000, so the difference is at least 1000 however
        // little time passed between reads.
        val second = MonotonicClock.ValueTimeMark(MonotonicClock.read() + 1_000)
        assertTrue(second - first >= 1_000)
        assertTrue(first.elapsed() >= 0)
    }

    @Test
    fun schedulerDispatcherRunsBlocksOffTheCaller(): Unit = runBlocking {
        val caller = Thread.currentThread()
        val worker = withContext(scheduling.SchedulerDispatcher) { Thread.currentThread() }
        // The block ran on a different thread from the caller, and that thread is a daemon.
        assertTrue(worker !== caller && worker.isDaemon)
        // Asking for Int.MAX_VALUE parallelism returns the dispatcher itself, while 0 is rejected.
        assertTrue(scheduling.SchedulerDispatcher.limitedParallelism(Int.MAX_VALUE) === scheduling.SchedulerDispatcher)
        assertThrows(IllegalArgumentException::class.java) { scheduling.SchedulerDispatcher.limitedParallelism(0) }
    }

    @Test
    fun undispatchedCollectorEmitsInItsContext(): Unit = runBlocking {
        val got = mutableListOf<Int>()
        // With Dispatchers.Unconfined, each emit reaches the lambda before returning, so the
        // values arrive in order.
        val collector = flow.internal.UndispatchedCollector<Int>({ got += it }, Dispatchers.Unconfined)
        collector.emit(1)
        collector.emit(2)
        assertEquals(listOf(1, 2), got)
    }

    @Test
    fun channelFacadeSendsAndCancels() {
        val channel = Channel<Int>(1)
        q9.j_2.b(channel, 7)
        assertEquals(7, channel.tryReceive().getOrNull())
        q9.j_2.a(channel, null)
        assertTrue(channel.isClosedForReceive)
    }

    @Test
    fun byteStringStoreHolderSetsTheData() {
        val holder = ByteStringStoreHolder.wrap(ByteStringStoreOuterClass.ByteStringStore.newBuilder())
        holder.append(ByteString.copyFromUtf8("a"))
        holder.append(ByteString.copyFromUtf8("b"))
        // The second append replaces the first, so data reads "b", not "ab".
        assertEquals("b", holder.build().data.toStringUtf8())
    }
}

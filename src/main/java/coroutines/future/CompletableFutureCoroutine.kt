package coroutines.future

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class CompletableFutureCoroutine<T>(
        context: CoroutineContext,
        private val future: CompletableFuture<T>
) : AbstractCoroutine<T>(context, initParentJob = true, active = true), BiFunction<T?, Throwable?, Unit> {
    /**
     * Normal completion of the coroutine completes the future with the same value.
     */
    override fun onCompleted(value: T) {
        future.complete(value)
    }

    /**
     * Runs once the future completes in any way, including from this coroutine's own completion,
     * where cancel() has no further effect.
     */
    fun handleResult(result: T?, exception: Throwable?) {
        // Note that cancel() call here means that future.cancel() also cancels the coroutine,
        // This code runs whether the future was completed normally or exceptionally
        cancel()
    }

    override fun apply(result: T?, exception: Throwable?) = handleResult(result, exception)

    /**
     * Cancellation or failure of the coroutine completes the future exceptionally with the same
     * cause.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        future.completeExceptionally(cause)
    }
}

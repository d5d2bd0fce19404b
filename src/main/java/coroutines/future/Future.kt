package coroutines.future

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

/**
 * Starts new coroutine and returns its result as an implementation of [Future].
 *
 * Coroutine context is inherited from a [CoroutineScope]
 *
 * @param scope The [CoroutineScope] with which is used to get a [CoroutineContext] of the new coroutine
 *    in which the coroutine body will be run
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start the coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 *
 */
@OptIn(InternalCoroutinesApi::class)
@Suppress("unused", "FunctionName")
fun <T> startFuture(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
): CompletableFuture<T> {
    // Lazy start options are rejected with IllegalArgumentException; only eager starts are
    // accepted.
    require(!start.isLazy) { "$start start is not supported" }
    // Merges the scope's context with the extra context, so elements given in context override the
    // scope's.
    val newContext = scope.newCoroutineContext(context)

    val future = CompletableFuture<T>()
    // The coroutine is both the future's completion handler and the receiver of the block.
    val coroutine = CompletableFutureCoroutine<T>(
            context = newContext,
            future = future
    )

    // If the CompletableFuture is cancelled, that MUST propagate to the coroutine
    future.handle(coroutine)

    // The coroutine completes the future when it completes or is cancelled
    coroutine.start(start, coroutine, block)
    // The future is returned already tied to the running coroutine; cancelling it cancels the
    // coroutine.
    return future
}

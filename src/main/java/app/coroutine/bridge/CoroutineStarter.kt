/*
 * Starts a suspend block with a receiver, or resumes a Continuation<Unit>, through its interceptor
 * in cancellable mode. Both paths send any exception thrown while starting to resumeWithFailure,
 * which completes the given completion with that failure and then rethrows it, so the caller sees
 * the error both through the continuation and as a thrown exception.
 */
@file:JvmName("CoroutineStarter")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

private fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

public fun <R, T> startCoroutineCancellable(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // The coroutine is created without an interceptor, then wrapped by the context's
        // interceptor so the first step runs through it.
        block.createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }

@JvmName("resumeCancellableWith")
public fun Continuation<Unit>.resumeCancellableWithUnit(
    completion: Continuation<*>
) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

/*
 * Runs a suspend block on the current thread without dispatching it first.
 * startCoroutineUndispatched runs the block up to its first suspension under the completion's
 * thread context and hands an immediate value or exception to the completion. The two
 * runUndispatched functions use a ScopeCoroutine as the block's continuation and turn the outcome
 * into a return value for a suspending caller: COROUTINE_SUSPENDED if the block suspended or
 * children are still running, the unboxed value once finished, or a thrown exception. They differ
 * only in how a TimeoutCancellationException belonging to the scope is handled.
 */
@file:JvmName("UndispatchedRunner")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

public fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actual = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The context's thread-local elements are installed for the block and restored in finally
        // even when it throws, leaving the caller's thread state unchanged.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actual)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension reaches the completion instead of
        // propagating to the caller.
        actual.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the completion by itself later, so nothing more is done
    // here.
    if (result === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    actual.resumeWith(Result.success(result as T))
}

internal fun <T, R> runUndispatchedResult(
    scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T
): Any? {
    var result: Any?
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // Wrapping the exception lets it take the same completion path through makeCompletingOnce
        // as a normal value.
        result = CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // COMPLETING_WAITING_CHILDREN means child coroutines are still active, so the scope completes
    // later and resumes the caller then.
    result = scope.makeCompletingOnce(result)
    if (result === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (result is CompletedExceptionally) {
        val cause = result.cause
        val uCont = scope.uCont
        throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(cause, uCont) else cause
    }

    return result.unboxState()
}

internal fun <T, R> runUndispatchedChecked(
    scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T
): Any? {
    var result: Any?
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        result = CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = scope.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause

        // only a timeout of this very coroutine is not rethrown
        if (cause !is TimeoutCancellationException || cause.coroutine !== scope) {
            val uCont = scope.uCont
            throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(cause, uCont) else cause
        }

        if (result is CompletedExceptionally) {
            val resultCause = result.cause
            val uCont = scope.uCont
            throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(resultCause, uCont) else resultCause
        }

        return result
    }

    return state.unboxState()
}

package app.select

import kotlinx.coroutines.CancellableContinuation

// The states of SelectImplementation (kotlinx's internal selects state symbols): four distinct sentinels.
private object StateUndecided { override fun toString() = "STATE_REG" }
private object StateCompleted { override fun toString() = "STATE_COMPLETED" }
private object StateCancelled { override fun toString() = "STATE_CANCELLED" }
private object NoResult { override fun toString() = "NO_RESULT" }

fun selectUndecided(): Any = StateUndecided
fun selectResumed(): Any = StateCompleted
fun selectCancelled(): Any = StateCancelled
fun selectCleared(): Any = NoResult

/**
 * Resumes the waiting select with Unit; false when the continuation was already resumed or cancelled.
 */
@Suppress("UNCHECKED_CAST")
fun selectTryResume(state: CancellableContinuation<*>, onCancellation: ((Throwable) -> Unit)?): Boolean {
    val cont = state as CancellableContinuation<Unit>
    val token = cont.tryResume(Unit, null, onCancellation) ?: return false
    cont.completeResume(token)
    return true
}

/** Outcome of trySelectDetailed, from trySelectInternal's 0..3. */
enum class TrySelectDetailedResult {
    SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED
}

fun Int.toTrySelectDetailedResult(): TrySelectDetailedResult = when (this) {
    0 -> TrySelectDetailedResult.SUCCESSFUL
    1 -> TrySelectDetailedResult.REREGISTER
    2 -> TrySelectDetailedResult.CANCELLED
    3 -> TrySelectDetailedResult.ALREADY_SELECTED
    else -> error("Unexpected internal result: $this")
}

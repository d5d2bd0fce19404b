package app.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import o9.j3_2
import o9.m_2
import plugin.i0

open class SelectImplementation<R>(
    override val context: CoroutineContext,
) : m_2(), SelectInstance<R>, j3_2 {

    /**
     * Moves from undecided to a list of queued clause objects or a CancellableContinuation waiter, then to a winning
     * SelectClause, resumed or cancelled. Every change goes through stateUpdater compare-and-set.
     */
    @Volatile
    private var state: Any? = selectUndecided()

    private var result: Any? = null

    private var selectedResult: Any? = null

    private var index: Int = 0

    private var clauses: List<SelectClause>? = null

    /**
     * Stores the segment in result and the slot in index, with no state change.
     */
    override fun a(segment: i0<*>, indexInSegment: Int) {
        result = segment
        index = indexInSegment
    }

    override fun setResult(value: Any?) {
        selectedResult = value
    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean {
        return trySelectInternal(clauseObject, result) == 0
    }

    /**
     * Any state except resumed becomes cancelled. clauses is nulled after disposal, so a repeated
     * cancel returns early and disposes nothing twice.
     */
    override fun d(e: Throwable) {
        while (true) {
            val state = stateUpdater.get(this)
            when {
                state === selectResumed() -> return
                stateUpdater.compareAndSet(this, state, selectCancelled()) -> {
                    val clauses = clauses ?: return
                    clauses.forEach(SelectImplementation<R>.SelectClause::dispose)
                    selectedResult = selectCleared()
                    this.clauses = null
                    return
                }
            }
        }
    }

    fun trySelectDetailed(clauseObject: Any, result: Any?): TrySelectDetailedResult =
        trySelectInternal(clauseObject, result).toTrySelectDetailedResult()

    // 0: selected, 1: clause queued for re-registration, 2: cancelled, 3: already selected
    private fun trySelectInternal(clauseObject: Any, result: Any?): Int {
        // A lost compare-and-set re-reads state and retries. Every other branch returns.
        while (true) {
            val state = stateUpdater.get(this)
            when {
                state is CancellableContinuation<*> -> {
                    // While clauses is still null this spins. If clauses exist but none matches,
                    // findClause throws.
                    val clause = findClause(clauseObject) ?: continue
                    // Built before the compare-and-set, so a losing attempt just discards the
                    // handler.
                    val cancellationHandler = clause.createCancellationHandler(this, result)
                    if (stateUpdater.compareAndSet(this, state, clause)) {
                        selectedResult = result
                        return when {
                            // If resuming fails, selectedResult is cleared so a cancelled select
                            // holds no result.
                            selectTryResume(state, cancellationHandler) -> 0
                            else -> {
                                selectedResult = null
                                2
                            }
                        }
                    }
                }
                state == selectResumed() || state is SelectImplementation<*>.SelectClause -> {
                    return 3
                }
                state == selectCancelled() -> return 2
                state == selectUndecided() -> {
                    // Before a waiter exists, clause objects are only queued for re-registration,
                    // reported as 1.
                    if (stateUpdater.compareAndSet(this, state, listOf(clauseObject))) {
                        return 1
                    }
                }
                state is List<*> -> {
                    // List plus builds a new list, so the swap installs a fresh snapshot rather
                    // than mutating the shared one.
                    if (stateUpdater.compareAndSet(this, state, state + clauseObject)) {
                        return 1
                    }
                }
                else -> error("Unexpected state: $state")
            }
        }
    }

    private fun findClause(clause: Any): SelectClause? {
        val clauses = clauses ?: return null
        // Matched by identity, not equals.
        return clauses.firstOrNull { it.clauseObject === clause } ?: error(
            "Clause with object $clause is not found"
        )
    }

    /**
     * Lets this instance serve as a cancellation callback.
     */
    override fun invoke(cause: Throwable) {
        d(cause)
    }

    inner class SelectClause(
        val clauseObject: Any,
        private val block: Any?,
        var registration: Function3<SelectInstance<*>, Any?, Any?, Function1<Throwable, Unit>?>?,
        val payload: Any?,
        val clauseIndex: Int
    ) {
        /**
         * A clause without registration yields no cancellation handler.
         */
        fun createCancellationHandler(select: SelectInstance<*>, result: Any?): Function1<Throwable, Unit>? =
            when {
                registration == null -> null
                else -> registration?.invoke(select, block, result)
            }

        /**
         * Releases whatever payload holds. A null payload needs no cleanup.
         */
        fun dispose() {
            when (val handle = payload) {
                is i0<*> -> handle.o(clauseIndex, null, context)
                is DisposableHandle -> handle.dispose()
                null -> {
                }
            }
        }
    }

    companion object {

        /**
         * Must name the volatile field state exactly, or newUpdater fails at runtime.
         */
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SelectImplementation::class.java,
            Any::class.java,
            "state"
        )
    }
}

package plugin

import kotlin.coroutines.CoroutineContext

/** kotlinx's internal Segment as app.select names it: told when the waiter at [index] is cancelled. */
abstract class i0<S> {
    abstract fun o(index: Int, cause: Throwable?, context: CoroutineContext)
}

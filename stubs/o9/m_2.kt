// Stand-in for kotlinx.coroutines' internal CancelHandler under the shortened name app.select uses (kotlinx's own is
// internal): a cancellation callback that is also told to cancel through d(cause).
package o9

abstract class m_2 : (Throwable) -> Unit {
    abstract override fun invoke(cause: Throwable)

    abstract fun d(e: Throwable)
}

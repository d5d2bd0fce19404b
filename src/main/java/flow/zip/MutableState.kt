/*
 * A writable state flow that adds a settable value and compare-and-set updates.
 */
package flow.zip

interface MutableState<T> : StateFlow<T>, MutableStateFlow<T> {
    override var value: T
    fun compareAndSet(expect: T, update: T): Boolean
}

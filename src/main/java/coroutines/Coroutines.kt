package coroutines

// The dispatcher base the scheduler copy names: kotlinx's CoroutineDispatcher.
typealias BaseDispatcher = kotlinx.coroutines.CoroutineDispatcher

/**
 * kotlinx's DebugStrings (internal): an object's identity hash in hex and its simple class name.
 */
object DebugStrings {
    fun toDebugString(value: Any): String = Integer.toHexString(System.identityHashCode(value))

    fun classSimpleName(value: Any): String = value.javaClass.simpleName
}

package coroutines

/**
 * kotlinx's DebugStrings (internal): an object's identity hash in hex and its simple class name.
 */
object DebugStrings {
    fun toDebugString(value: Any): String = Integer.toHexString(System.identityHashCode(value))

    fun classSimpleName(value: Any): String = value.javaClass.simpleName
}

/*
 * Declares one method, readNanos, which returns a Long reading.
 */
package timing

interface TimeReader {
    fun readNanos(): Long
}

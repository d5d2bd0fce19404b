/*
 * Runs each submitted Runnable as a new coroutine on the IO dispatcher and returns immediately,
 * without waiting for it.
 */
package app.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ThreadPool {
	private val scope = CoroutineScope(Dispatchers.IO)

	@JvmStatic
	fun execute(runnable: Runnable) {
		scope.launch {
			runnable.run()
		}
	}
}

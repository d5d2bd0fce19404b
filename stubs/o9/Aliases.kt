// kotlinx.coroutines' public DisposableHandle and CancellableContinuation under the shortened names app.select uses.
package o9

typealias i1_2 = kotlinx.coroutines.DisposableHandle
typealias o_2<T> = kotlinx.coroutines.CancellableContinuation<T>

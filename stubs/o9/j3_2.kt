// Stand-in for kotlinx.coroutines' internal Waiter under the shortened name app.select uses: told in which segment
// slot it waits.
package o9

import plugin.i0

interface j3_2 {
    fun a(segment: i0<*>, indexInSegment: Int)
}

// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): resolves a name
// to a Reference; lower priority values are asked first.
package com.kwai.network.library.neo.ref

interface RefFactory {
    val priority: Int

    fun find(name: String): Reference?
}

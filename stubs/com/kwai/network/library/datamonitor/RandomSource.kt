// Stand-in for the bundled Kwai SDK's sampling random source (SDK internal, not served).
package com.kwai.network.library.datamonitor

import java.util.Random

object RandomSource {
    private var random: Random = Random()

    fun getRandom(): Random = random
}

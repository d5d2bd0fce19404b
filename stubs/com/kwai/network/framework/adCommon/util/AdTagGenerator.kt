// Stand-in for the bundled Kwai SDK's track-id generator (SDK internal, not served): one unique
// track id per load.
package com.kwai.network.framework.adCommon.util

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

object AdTagGenerator {
    private val counter = AtomicLong()

    fun generate(tagId: String?): String {
        return "${tagId ?: ""}_${System.currentTimeMillis()}_${counter.incrementAndGet()}_" +
            UUID.randomUUID().toString().substring(0, 8)
    }
}

// Stand-in for the bundled Kwai SDK's host switch record (SDK internal model, not served).
package com.kwai.network.library.adnet.idc.model

class HostRecord(val timestamp: Long) {
    @Volatile
    var isResetting: Boolean = false
}

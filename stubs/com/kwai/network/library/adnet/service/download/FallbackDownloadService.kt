// Stand-in for the bundled Kwai SDK's fallback download service (SDK internal, not served).
package com.kwai.network.library.adnet.service.download

import com.kwai.network.library.log.api.AdLogger
import service.DownloadService

class FallbackDownloadService : DownloadService {
    override fun isAvailable(): Boolean = false

    override fun download(url: String?, path: String?) {
        AdLogger.error("AdNetLogger", "download unavailable: $url")
    }
}

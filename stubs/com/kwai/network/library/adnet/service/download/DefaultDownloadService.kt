// Stand-in for the bundled Kwai SDK's download transport (SDK internal, not served): downloads
// nothing and logs the request.
package com.kwai.network.library.adnet.service.download

import com.kwai.network.library.log.api.AdLogger
import service.DownloadService

class DefaultDownloadService : DownloadService {
    override fun download(url: String?, path: String?) {
        AdLogger.info("AdNetLogger", "download $url -> $path (stand-in, nothing fetched)")
    }
}

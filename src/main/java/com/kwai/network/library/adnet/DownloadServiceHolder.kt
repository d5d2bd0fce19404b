/*
 * Lazily creates one process-wide DownloadService with double-checked locking. The volatile field
 * lets callers skip the lock once it is set, and the second null check inside the lock stops two
 * threads from both creating an instance.
 */
package com.kwai.network.library.adnet

import com.kwai.network.library.adnet.service.download.DefaultDownloadService
import com.kwai.network.library.adnet.service.download.FallbackDownloadService
import com.kwai.network.library.log.api.AdLogger
import service.DownloadService

object DownloadServiceHolder {
    @Volatile
    private var service: DownloadService? = null

    fun getDownloadService(): DownloadService? {
        if (service == null) {
            synchronized(DownloadServiceHolder::class.java) {
                if (service == null) {
                    // Any Throwable from building the default service, errors included, is logged
                    // and replaced by the fallback, and later calls keep the fallback without
                    // retrying.
                    service = try {
                        DefaultDownloadService()
                    } catch (t: Throwable) {
                        AdLogger.log(
                            "AdNetLogger", t.message, t
                        )
                        FallbackDownloadService()
                    }
                }
            }
        }
        return service
    }
}

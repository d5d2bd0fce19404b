/*
 * Lazily creates one shared AdRequestService with the same double-checked locking as the download
 * holder. OkHttpNetWorkService is tried first, and FallbackNetService takes its place if that
 * construction throws.
 */
package com.kwai.network.library.adnet

import com.kwai.network.library.adnet.service.net.FallbackNetService
import com.kwai.network.library.adnet.service.net.OkHttpNetWorkService
import com.kwai.network.library.log.api.AdLogger
import service.AdRequestService

object NetServiceHolder {
    @Volatile
    private var service: AdRequestService? = null

    fun getNetService(): AdRequestService? {
        if (service == null) {
            synchronized(NetServiceHolder::class.java) {
                if (service == null) {
                    // A failed construction is not retried, because once the field is set this
                    // code never reassigns it.
                    service = try {
                        OkHttpNetWorkService()
                    } catch (t: Throwable) {
                        AdLogger.log(
                            "AdNetLogger", t.message, t
                        )
                        FallbackNetService()
                    }
                }
            }
        }
        return service
    }
}

// Stand-in for the bundled Kwai SDK's logger holder (SDK internal, not served). The loggers are
// set from class load, since callers use them before the SDK init runs init().
package com.kwai.network.library.customLogger.api

import com.kwai.network.library.customLogger.impl.SourceCustomLogger

object CustomLogger2 {
    @JvmField
    var logger: CustomLogger = SourceCustomLogger("alliance_sdk", 1.0f)

    @JvmField
    var requestLogger: CustomLogger = SourceCustomLogger("alliance_request", 1.0f)

    @JvmField
    var pageLogger: CustomLogger = SourceCustomLogger("alliance_page", 1.0f)

    @JvmStatic
    fun getInstance(): CustomLogger = logger

    @JvmStatic
    fun init() {
        logger = SourceCustomLogger("alliance_sdk", 1.0f)
        requestLogger = SourceCustomLogger("alliance_request", 1.0f)
        pageLogger = SourceCustomLogger("alliance_page", 1.0f)
    }
}

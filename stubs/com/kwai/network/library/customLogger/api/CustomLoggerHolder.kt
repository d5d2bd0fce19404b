// Stand-in for the bundled Kwai SDK's logger holder under its other name (SDK internal, not
// served): the same logger as CustomLogger2.
package com.kwai.network.library.customLogger.api

object CustomLoggerHolder {
    val logger: CustomLogger
        get() = CustomLogger2.logger
}

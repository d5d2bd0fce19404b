// Stand-in for the bundled Kwai SDK's per-load logger (SDK internal, not served): AdLogger lines
// tagged with the load's track id. One type behind InterstitialLogger and RewardLogHolder.logger.
package com.kwai.network.library.log.api

open class AdTrackLogger(private val tag: String) {
    private fun line(trackId: String?, msg: String?) = "[$trackId] $msg"

    fun log(trackId: String?, msg: String?) = AdLogger.log(tag, line(trackId, msg))

    fun info(trackId: String?, msg: String?) = AdLogger.info(tag, line(trackId, msg))

    fun error(trackId: String?, msg: String?) = AdLogger.error(tag, line(trackId, msg))

    fun error(trackId: String?, msg: String?, e: Throwable?) = AdLogger.error(tag, line(trackId, msg), e)

    fun logInfo(trackId: String?, msg: String?) = info(trackId, msg)

    fun logError(trackId: String?, msg: String?) = error(trackId, msg)

    fun logErrorMessage(trackId: String?, msg: String?) = error(trackId, msg)

    fun logException(trackId: String?, msg: String?, e: Throwable?) = error(trackId, msg, e)
}

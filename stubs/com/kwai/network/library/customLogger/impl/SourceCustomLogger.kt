// Stand-in for the bundled Kwai SDK's concrete custom logger (SDK internal, not served): a
// BaseCustomLogger with a source name and a default sample ratio.
package com.kwai.network.library.customLogger.impl

class SourceCustomLogger(private val source: String, private val defaultRatio: Float) : BaseCustomLogger() {
    override fun getDefaultRatio(): Float = defaultRatio

    override fun getSource(): String = source
}

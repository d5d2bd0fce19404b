// Stand-in for the bundled Kwai SDK's signing tool (SDK internal, not served). The SDK's own
// canonical form is not known; the body is signed as it is, with a standard MAC.
package com.kwai.network.library.adnet.tool

object Tool {
    fun inputContent(body: String): String = body

    fun algorithm(): String = "HmacSHA256"
}

// Stand-in for the bundled Kwai SDK's signature encoder (SDK internal, not served): hex digits.
package com.kwai.network.library.adnet.sign

object SignHelper {
    fun encode(digest: ByteArray): String = digest.joinToString("") { "%02x".format(it) }
}

// Stand-in for the bundled Kwai SDK's error builder (SDK internal, not served).
package com.kwai.network.framework.adCommon.util

import com.kwai.network.sdk.constant.KwaiError

object ErrorUtil {
    fun build(code: Int, message: String?): KwaiError = KwaiError(code, message)
}

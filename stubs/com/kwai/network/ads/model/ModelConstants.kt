// Stand-in for the bundled Kwai SDK's common log info (SDK internal, not served): device and app
// fields sent with every log event.
package com.kwai.network.ads.model

import android.os.Build
import org.json.JSONObject

object ModelConstants {
    val commonInfo: JSONObject
        get() = JSONObject()
            .put("os", "android")
            .put("os_version", Build.VERSION.SDK_INT)
            .put("model", Build.MODEL ?: "")
            .put("sdk_version", SDK_VERSION)

    const val SDK_VERSION = "1.1.2"
}

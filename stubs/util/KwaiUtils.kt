// Stand-ins for bundled Kwai SDK utility functions (SDK internal, not served): action-type parsing
// and opening a landing page.
package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The action type of an ad action; the same parse as Base64Decoder.parseIntSafely. */
fun String?.decodeActionType(): Int = Base64Decoder.parseIntSafely(this)

/**
 * Opens the deeplink, else the url, with ACTION_VIEW. Null when one opened; otherwise the reason
 * it failed (non-null).
 */
fun Context.resolveIntent(url: String?, deeplink: String?): Any? {
    var failure: Any? = "no url"
    for (target in listOf(deeplink, url)) {
        if (target.isNullOrEmpty()) continue
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return null
        } catch (e: Exception) {
            failure = e
        }
    }
    return failure
}

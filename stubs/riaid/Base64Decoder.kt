// Stand-in for the bundled Kwai SDK's RIAID pack handling (SDK internal, decompiler-named, not
// served): decodes the server's Base64 RIAID payload (data) and checks it. The renderer that would
// read the pack is a plain stand-in, so the pack stays bytes.
package riaid

import android.util.Base64
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import org.json.JSONObject

object Base64Decoder {
    /** The payload bytes; null when [payload] is empty or not Base64. */
    @JvmStatic
    fun decode(payload: String?): ByteArray? {
        if (payload.isNullOrEmpty()) return null
        return try {
            Base64.decode(payload, Base64.DEFAULT).takeIf { it.isNotEmpty() }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** True when the pack was decoded; otherwise logs "alliance_riaid_invalid" for [biz]. */
    @JvmStatic
    fun checkRiaid(biz: String, pack: ByteArray?): Boolean {
        if (pack != null && pack.isNotEmpty()) return true
        (CustomLogger2.logger as BaseCustomLogger).logErrorEvent(
            "alliance_riaid_invalid", JSONObject().put("biz", biz)
        )
        return false
    }
}

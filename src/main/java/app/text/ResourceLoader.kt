/*
 * Supplies drawables, bitmaps and UI strings by first looking for a compiled Android resource of
 * the given name and otherwise falling back to XOR-encoded files in assets. Encoded assets are
 * decoded once into the OBB directory by decryptToFile, whose byte transform is xorWithString
 * layered on xorWithKeyBytes and xorBytes, and later reads open that copy. String lookups go
 * through loadStringTable, which parses an XML string table into textCache keyed by file name. The
 * language file comes from localizedFileRes, with text.tx as the fallback. Bitmaps use their own
 * byte-swapped asset format and are scaled to screen density.
 */
package app.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Xml
import androidx.core.content.res.ResourcesCompat
import app.boost.AppUtils
import app.boost.ScreenUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.experimental.xor
import org.xmlpull.v1.XmlPullParser
import walk.stepsync.android.R
import walk.stepsync.android.WalkBoostApp

object ResourceLoader {

    // Copies an obfuscated asset to a file, undoing the XOR encoding chunk by chunk
    fun decryptToFile(input: InputStream, outputFile: String?) {
        val fout: OutputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } >= 0) {
            // The whole 1024-byte buffer is transformed on each pass, but only bytesRead bytes are
            // written, so stale bytes past a short final read never reach the file. The XOR is
            // byte by byte, so chunk boundaries don't change the result.
            fout.write(xorWithString(buffer, "ajfowoalijgijoei"), 0, bytesRead)
        }
        fout.close()
        input.close()
    }

    /**
     * Converts the key to UTF-8 bytes and applies them through xorWithKeyBytes. Returns null when
     * b is null or an exception is thrown.
     */
    fun xorWithString(b: ByteArray?, key: String): ByteArray? {
        try {
            val keyb = key.toByteArray(Charset.forName("utf-8"))
            return xorWithKeyBytes(b, keyb)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Mutable holder for one name and value pair while loadStringTable walks a string element. It
     * is reset to null after each closing tag.
     */
    data class StringEntry(var key: String, var value: String) {
        override fun toString(): String = "VuforiaImageTarget(name=$key, value=$value)"
    }

    /**
     * Parsed string tables keyed by asset file name, filled lazily by loadStringTable. A file that
     * failed to parse gets no entry, so the next lookup tries to load it again.
     */
    private val textCache = hashMapOf<String, HashMap<String, String>>()

    fun loadDrawable(context: Context, name: String?): Drawable? {
        if (name == null) {
            return null
        }
        var resId: Int = 0

        var rClass = R::class.java
        // Identifiers are looked up in the package of the generated R class, using the context
        // package only if that class reports no package.
        var rPackageName = rClass.`package`?.name ?: context.packageName
        // getIdentifier returns 0 when no drawable of that name exists, which sends control to the
        // asset bitmap path below.
        resId = context.resources.getIdentifier(name, "drawable", rPackageName)
        if (resId > 0) {
            return ResourcesCompat.getDrawable(context.resources, resId, null)
        }

        var bitmap = loadBitmap(context, name)
        var drawable = BitmapDrawable(bitmap)
        // Draw size is then computed from the bitmap's density relative to ScreenUtils.densityDpi.
        drawable.setTargetDensity(ScreenUtils.densityDpi)
        return drawable
    }

    fun loadBitmap(context: Context, fileName: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Image assets carry a .tx suffix appended to the requested name.
            val inputStream: InputStream = context.resources.assets.open("$fileName.tx")
            // A fixed 1,500,000-byte buffer is filled by a single read and decoded with that fixed
            // length, so the image data must fit in that many bytes.
            var datas: ByteArray? = ByteArray(1500000)
            inputStream.read(datas)
            // Every 5000th byte pair is swapped in the stored image; swap it back
            var i = 0
            // Swaps positions 0/1, 5000/5001 and so on up to 1495000/1495001, so the last index
            // touched stays below the buffer size.
            while (i < 1500000) {
                val temp = datas!![i]
                datas!![i] = datas!![i + 1]
                datas!![i + 1] = temp
                i += (5000 * 1).toInt()
            }
            bitmap = BitmapFactory.decodeByteArray(datas, 0, 1500000)

            // Scales relative to a 480 dpi baseline. At 480 dpi the factor is 1.0, at 240 dpi it
            // is 0.5, and at 640 dpi it is about 1.33.
            val scaleWidth = (1.0f * ScreenUtils.densityDpi) / 480
            val scaleHeight = scaleWidth
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            val scaledBitmap = Bitmap.createBitmap(
                bitmap!!,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            
            inputStream.close()
            return scaledBitmap
        } catch (ex: Exception) {
        }
        // Reached only after an exception. The result is null if decoding failed, otherwise the
        // unscaled decoded bitmap.
        return bitmap
    }

    /**
     * Returns a stream over the decoded copy in the OBB directory, creating that copy from the
     * asset on the first call. An existing file is reused as is, and the caller must close the
     * returned stream.
     */
    fun openObbStream(context: Context, fileName: String): InputStream {
        val file = File("${context.obbDir.absolutePath}/$fileName")
        if (!file.exists()) {
            val assetsStream = context.assets.open(fileName)
            decryptToFile(assetsStream, file.absolutePath)
        }
        val fileInputStream = FileInputStream(file)
        return fileInputStream
    }

    /**
     * Resolution order is the compiled string resource, then the language table from
     * localizedFileRes, then the default text.tx table, then an empty string. Tables load lazily
     * into textCache on first use.
     */
    fun getLocalizedString(context: Context, name: String): String {
        var rClass = R::class.java
        var rPackageName = rClass.`package`?.name ?: context.packageName
        val id = context.resources.getIdentifier(name, "string", rPackageName)
        if (id > 0) {
            return context.getString(id)
        }
        var textfn = localizedFileRes
        if (!textCache.containsKey(textfn)) {
            loadStringTable(context, textfn)
        }
        var textStrings = textCache[textfn]
        if (textStrings?.containsKey(name) == true) {
            var str = textStrings?.get(name)
            if (str != null) {
                return str
            }
        }
        // Skipped when the language table already is text.tx, which avoids a second lookup in the
        // same table.
        if (textfn != "text.tx") {
            if (!textCache.containsKey("text.tx")) {
                loadStringTable(context, "text.tx")
            }
            textStrings = textCache["text.tx"]
            if (textStrings?.containsKey(name) == true) {
                var str = textStrings?.get(name)
                if (str != null) {
                    return str
                }
            }
        }
        return ""
    }

    /**
     * Same lookup as getLocalizedString, but it takes the application context from WalkBoostApp,
     * so callers need no context of their own.
     */
    fun getAppString(name: String): String {
        val context = WalkBoostApp.appContext
        var rClass = R::class.java
        var rPackageName = rClass.`package`?.name ?: context.packageName
        val id = context.resources.getIdentifier(name, "string", rPackageName)
        if (id > 0) {
            return context.getString(id)
        }
        var textfn = localizedFileRes
        if (!textCache.containsKey(textfn)) {
            loadStringTable(context, textfn)
        }
        var textStrings = textCache[textfn]
        if (textStrings?.containsKey(name) == true) {
            var str = textStrings?.get(name)
            if (str != null) {
                return str
            }
        }
        if (textfn != "text.tx") {
            if (!textCache.containsKey("text.tx")) {
                loadStringTable(context, "text.tx")
            }
            textStrings = textCache["text.tx"]
            if (textStrings?.containsKey(name) == true) {
                var str = textStrings?.get(name)
                if (str != null) {
                    return str
                }
            }
        }
        return ""
    }

    /**
     * Follows the same lookup order and applies elements as format arguments at whichever stage
     * finds the name. A missing name returns an empty string without any formatting.
     */
    fun getFormattedString(name: String, vararg elements: Any?): String {
        val context = WalkBoostApp.appContext
        var rClass = R::class.java
        var rPackageName = rClass.`package`?.name ?: context.packageName
        val id = context.resources.getIdentifier(name, "string", rPackageName)
        if (id > 0) {
            return context.getString(id, *elements)
        }
        var textfn = localizedFileRes
        if (!textCache.containsKey(textfn)) {
            loadStringTable(context, textfn)
        }
        var textStrings = textCache[textfn]
        if (textStrings?.containsKey(name) == true) {
            var str = textStrings?.get(name)
            if (str != null) {
                // String.format throws if the stored pattern and the arguments don't match, for
                // example %d given a String.
                return String.format(str, *elements)
            }
        }
        if (textfn != "text.tx") {
            if (!textCache.containsKey("text.tx")) {
                loadStringTable(context, "text.tx")
            }
            textStrings = textCache["text.tx"]
            if (textStrings?.containsKey(name) == true) {
                var str = textStrings?.get(name)
                if (str != null) {
                    return String.format(str, *elements)
                }
            }
        }
        return ""
    }

    /**
     * Parses an XML table of string elements, each with a name attribute and a text body, into a
     * map stored under fileName in textCache.
     */
    fun loadStringTable(context: Context, fileName: String) {
        val parser = Xml.newPullParser()
        try {
            // The encoded asset is decoded into the OBB directory once, and later loads read that
            // copy.
            var file = File("${context.obbDir.absolutePath}/$fileName")
            if (!file.exists()) {
                val assetsStream = context.assets.open(fileName)
                decryptToFile(assetsStream, file.absolutePath)
            }

            val fileInputStream = FileInputStream(file)
            var localizedStrings = hashMapOf<String, String>()
            parser.setInput(fileInputStream, "UTF-8")
            var eventType = parser.eventType
            var stringEntry: StringEntry? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (parser.name.equals("string", ignoreCase = true)) {
                            stringEntry = StringEntry("", "")
                            stringEntry.key = parser.getAttributeValue(null, "name")
                        }
                    }
                    XmlPullParser.TEXT -> {
                        if (stringEntry != null) {
                            // If a string element produces several text events, the last one wins.
                            // An element with no text keeps the empty value.
                            stringEntry.value = parser.text
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name.equals("string", ignoreCase = true) && stringEntry != null) {
                            // A repeated name overwrites the earlier value.
                            localizedStrings[stringEntry.key!!] = stringEntry.value!!
                            stringEntry = null
                        }
                    }
                }
                eventType = parser.next()
            }
            // Stored only after the whole document parses, so any exception leaves the cache
            // without this file.
            textCache[fileName] = localizedStrings

            fileInputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the language tag to a per-language table file, for example "ru" to text_ru.tx. Any tag
     * not listed uses text.tx.
     */
    private val localizedFileRes: String
        get() {
            var textfn = "text.tx"
            var language = AppUtils.getLanguageTag()

            when (language) {
                "ru" -> textfn = "text_ru.tx"
                "zh" -> textfn = "text_zh.tx"
                "vi" -> textfn = "text_vi.tx"
                "pt" -> textfn = "text_pt.tx"
                "in" -> textfn = "text_in.tx"
                "es" -> textfn = "text_es.tx"
                "uz" -> textfn = "text_uz.tx"
                "ka" -> textfn = "text_ka.tx"
                "km" -> textfn = "text_km.tx"
                "it" -> textfn = "text_it.tx"
            }

            return textfn
        }

    /**
     * Returns a new array and leaves the input unchanged.
     */
    fun xorBytes(bytes: ByteArray, e: Byte): ByteArray {
        var r = ByteArray(bytes.size)
        for (i in 0 until bytes.size) {
            r[i] = (bytes[i] xor e)
        }
        return r
    }

    // XORs the data with each key byte in turn
    fun xorWithKeyBytes(b: ByteArray?, key: ByteArray): ByteArray? {
        var b = b
        // XORing with each key byte in turn equals one XOR with all key bytes XORed together, so
        // keys 0x01 then 0x02 act like 0x03. A null input stays null.
        for (i in key.indices) {
            b = if (b != null) xorBytes(b, key[i]) else null
        }
        return b
    }

}

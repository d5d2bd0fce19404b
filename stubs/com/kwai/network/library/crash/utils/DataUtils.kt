// Stand-in for bundled Kwai SDK utility functions (SDK internal, not served): nested field lookup,
// URL checks and JSON merge used by the data monitor.
@file:JvmName("DataUtils")

package com.kwai.network.library.crash.utils

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Follows a dotted path ("knPackInfo.videoInfo.cdn.url", "adTrackInfo.0.actionType") through
 * JSONObjects, Maps, Lists/arrays (by index) and bean fields. Null when a step is missing.
 */
fun Any.getNestedField(path: String): Any? {
    var current: Any? = this
    for (part in path.split(".")) {
        if (part.isEmpty()) return null
        current = when (val c = current) {
            null -> return null
            is JSONObject -> c.opt(part)?.takeIf { it != JSONObject.NULL }
            is JSONArray -> part.toIntOrNull()?.let { c.opt(it) }?.takeIf { it != JSONObject.NULL }
            is Map<*, *> -> c[part]
            is List<*> -> part.toIntOrNull()?.let { c.getOrNull(it) }
            is Array<*> -> part.toIntOrNull()?.let { c.getOrNull(it) }
            else -> c.readField(part)
        }
    }
    return current
}

private fun Any.readField(name: String): Any? {
    var cls: Class<*>? = javaClass
    while (cls != null && cls != Any::class.java) {
        val field: Field? = try {
            cls.getDeclaredField(name)
        } catch (e: NoSuchFieldException) {
            null
        }
        if (field != null && !Modifier.isStatic(field.modifiers)) {
            field.isAccessible = true
            return field.get(this)
        }
        cls = cls.superclass
    }
    return null
}

fun String.isHttpUrl(): Boolean = startsWith("http://", ignoreCase = true)

fun String.isHttpsUrl(): Boolean = startsWith("https://", ignoreCase = true)

/** Copies every entry of [other] into this object; a null [other] changes nothing. */
fun JSONObject.putAll(other: JSONObject?) {
    other ?: return
    val keys = other.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        put(key, other.opt(key))
    }
}

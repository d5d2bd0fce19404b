package text.util

import java.util.Locale

public fun Char.titlecaseString(): String {
    val uppercase = this.uppercase(Locale.ROOT)
    // Locale.ROOT keeps the result the same on every device locale. Multi-character uppercase
    // forms become first character upper, the rest lower.
    if (uppercase.length > 1) {
        // Multi-character uppercase forms keep only their first character in uppercase, except for 'ŉ'
        return when (this) {
            'ŉ' -> uppercase
            else -> uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
        }
    }
    // Title case can differ from uppercase, e.g. 'ǆ' becomes 'ǅ', not 'Ǆ'.
    return Character.toTitleCase(this).toString()
}

package text.util

/**
 * Returns `true` if the specified [other] is equal to this [Char], ignoring case difference when [ignoreCase] is set.
 */
public fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean = true): Boolean {
    // Identical characters match even when ignoreCase is false.
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    // Lowercasing the uppercase forms catches pairs that only meet after both mappings.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

/**
 * Converts this character to titlecase.
 */
public fun Char.titlecase(): String = this.titlecaseString()

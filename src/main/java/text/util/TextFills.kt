package text.util

/** stdlib's checkRadix (internal). */
object RadixValidator {
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }
}

/** stdlib's numberFormatError (internal). */
fun numberFormatError(input: String): Nothing = throw NumberFormatException("Invalid number format: '$input'")

/** stdlib's digitOf (internal): the digit value of [char] in [radix], or -1. */
fun digitOf(char: Char, radix: Int): Int = Character.digit(char.code, radix)

/** Called as StringUtils.includes(s, part): stdlib's CharSequence.contains. */
object StringUtils {
    @JvmStatic
    fun includes(s: CharSequence?, part: CharSequence): Boolean = s?.contains(part) == true
}

/*
 * Parses strings into unsigned integers in a given radix. The UInt and ULong parsers accept one
 * leading '+', and they return null for empty input, any other leading sign, a bad digit or
 * overflow. The UByte and UShort parsers run the UInt parser and then range-check the result. The
 * variants without OrNull pass a null result to numberFormatError.
 */
package text.util

public fun String.toUByte(): UByte = toUByteOrNull() ?: numberFormatError(this)

public fun String.toUByteOrNull(): UByte? = toUByteOrNullRadix(10)

public fun String.toUByteOrNullRadix(radix: Int): UByte? {
    val uint = toUIntOrNullRadix(radix) ?: return null
    // For example, "256" parses to 256u, which is above 255, so the result is null.
    if (uint > UByte.MAX_VALUE) return null
    return uint.toUByte()
}

public fun String.toUInt(): UInt = toUIntOrNull() ?: numberFormatError(this)

public fun String.toUIntOrNull(): UInt? = toUIntOrNullRadix(10)

public fun String.toUIntOrNullRadix(radix: Int): UInt? {
    RadixValidator.checkRadix(radix)

    val length = length
    if (length == 0) return null

    var start = 0
    val firstChar = this[0]
    // Both '+' and '-' sort below '0', so they land here. "+" alone, "-5" and " 5" give null.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    }

    // UInt.MAX_VALUE / 36: a limit valid for every radix, narrowed to the actual radix only when exceeded
    val limitForMaxRadix: UInt = 119304647u
    var limit: UInt = limitForMaxRadix
    var result: UInt = 0u

    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // Bounding result before the multiply keeps result*radix within range. The first time the
        // loose limit is passed, it is recomputed for the real radix. For radix 10 that gives
        // 429496729, so a larger result followed by another digit is rejected.
        if (result > limit) {
            if (limit == limitForMaxRadix) {
                limit = UInt.MAX_VALUE / radix.toUInt()
                if (result > limit) return null
            }
            else return null
        }
        val current: UInt = result * radix.toUInt()

        result = current + digit.toUInt()
        // The addition can still wrap around. For example, 429496729*10 = 4294967290, and adding 6
        // wraps to 0, which is below current.
        if (result < current) {
            return null
        }
    }

    return result
}

public fun String.toULong(): ULong = toULongOrNull() ?: numberFormatError(this)

public fun String.toULongOrNull(): ULong? = toULongOrNullRadix(10)

public fun String.toULongOrNullRadix(radix: Int): ULong? {
    RadixValidator.checkRadix(radix)

    val length = length
    if (length == 0) return null

    var start = 0
    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    }

    // ULong.MAX_VALUE / 36: a limit valid for every radix, narrowed to the actual radix only when exceeded
    val limitForMaxRadix: ULong = 512409557603043100uL
    var limit: ULong = limitForMaxRadix
    var result: ULong = 0.toULong()

    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // This is the same bound as in the UInt parser, recomputed as ULong.MAX_VALUE / radix once
        // the shared limit is passed.
        if (result > limit) {
            if (limit == limitForMaxRadix) {
                limit = ULong.MAX_VALUE / radix.toULong()
                if (result > limit) return null
            }
            else return null
        }
        val current: ULong = result * radix.toULong()

        result = current + digit.toULong()
        // A sum below current means adding the digit wrapped past ULong.MAX_VALUE.
        if (result < current) {
            return null
        }
    }

    return result
}

public fun String.toUShort(): UShort = toUShortOrNull() ?: numberFormatError(this)

public fun String.toUShortOrNull(): UShort? = toUShortOrNullRadix(10)

public fun String.toUShortOrNullRadix(radix: Int): UShort? {
    val uint = toUIntOrNullRadix(radix) ?: return null
    // A value above 65535 gives null instead of being truncated.
    if (uint > UShort.MAX_VALUE) return null
    return uint.toUShort()
}

// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): the tokenizer
// over text[start, end), using the registry's operator symbols and name references.
package com.kwai.network.library.neo

class ScriptSource(val text: String, val start: Int, val end: Int, val registry: OperatorRegistry) {
    var pos: Int = start
        private set

    sealed class Token(val at: Int) {
        class Value(val value: Any?, at: Int) : Token(at)
        class Name(val name: String, val call: Boolean, at: Int) : Token(at)
        class Op(val op: Operator, at: Int) : Token(at)
    }

    private fun skipSpaces() {
        while (pos < end && text[pos].isWhitespace()) pos++
    }

    fun error(message: String, at: Int = pos): Nothing =
        throw IllegalArgumentException("$message at ${at - start}: ${text.substring(start, end)}")

    /** The next token, or null at the end. [operandExpected] lets a '-' start a number. */
    fun next(operandExpected: Boolean): Token? {
        skipSpaces()
        if (pos >= end) return null
        val at = pos
        val c = text[pos]
        when {
            c.isDigit() || (c == '.' && pos + 1 < end && text[pos + 1].isDigit()) ||
                (c == '-' && operandExpected && pos + 1 < end && (text[pos + 1].isDigit() || text[pos + 1] == '.')) ->
                return Token.Value(readNumber(), at)
            c == '"' || c == '\'' -> return Token.Value(readString(c), at)
            c.isLetter() || c == '_' -> {
                while (pos < end && (text[pos].isLetterOrDigit() || text[pos] == '_')) pos++
                val name = text.substring(at, pos)
                skipSpaces()
                val call = pos < end && text[pos] == '('
                return Token.Name(name, call, at)
            }
        }
        if (pos + 1 < end) {
            registry.opsBySymbol[text.substring(pos, pos + 2)]?.let {
                pos += 2
                return Token.Op(it, at)
            }
        }
        val single = if (c.code < registry.singleCharOps.size) registry.singleCharOps[c.code] else null
        if (single != null) {
            pos++
            return Token.Op(single, at)
        }
        error("unexpected '$c'")
    }

    private fun readNumber(): Number {
        val at = pos
        if (text[pos] == '-') pos++
        var dot = false
        while (pos < end && (text[pos].isDigit() || (text[pos] == '.' && !dot))) {
            if (text[pos] == '.') dot = true
            pos++
        }
        val s = text.substring(at, pos)
        if (pos < end && (text[pos].isLetter() || text[pos] == '_')) error("bad number '$s${text[pos]}'", at)
        return if (dot) s.toDouble() else s.toIntOrNull() ?: s.toLongOrNull() ?: s.toDouble()
    }

    private fun readString(quote: Char): String {
        val at = pos
        pos++
        val sb = StringBuilder()
        while (pos < end) {
            val c = text[pos++]
            when {
                c == quote -> return sb.toString()
                c == '\\' && pos < end -> {
                    val e = text[pos++]
                    sb.append(
                        when (e) {
                            'n' -> '\n'
                            't' -> '\t'
                            else -> e
                        }
                    )
                }
                else -> sb.append(c)
            }
        }
        error("unterminated string", at)
    }
}

package com.lanrevan.clonex.utils

/**
 * Unpacks a script packed with Dean Edwards' P.A.C.K.E.R.:
 * `eval(function(p,a,c,k,e,d){...}('payload',radix,count,'w0|w1|...'.split('|'),0,{}))`.
 * Each word of the payload is a number in base radix that indexes the word list; an empty entry
 * keeps the word as it is.
 */
class JsUnpacker(private val packedJS: String?) {

    /** Whether the text holds a packed script. */
    fun detect(): Boolean = packedJS?.replace(" ", "")?.contains("eval(function(p,a,c,k,e,") == true

    /** The unpacked script, or null when the text holds none or its word list doesn't match. */
    fun unpack(): String? {
        val js = packedJS ?: return null
        val match = PACKED.find(js) ?: return null
        val (payload, radixText, countText, words) = match.destructured
        val radix = radixText.toIntOrNull() ?: 36
        val symbols = words.split('|')
        if (countText.toIntOrNull() != symbols.size) return null
        return WORD.replace(payload.replace("\\'", "'")) { word ->
            val index = decode(word.value, radix)
            symbols.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: word.value
        }
    }

    private fun decode(word: String, radix: Int): Int {
        if (radix <= 36) return word.toIntOrNull(radix) ?: -1
        var value = 0
        for (ch in word) {
            val digit = ALPHABET.indexOf(ch)
            if (digit < 0 || digit >= radix) return -1
            value = value * radix + digit
        }
        return value
    }

    private companion object {
        const val ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val PACKED = Regex("""\}\s*\(\s*'(.*)',\s*(\d+|\[\]),\s*(\d+),\s*'(.*?)'\.split\('\|'\)""", RegexOption.DOT_MATCHES_ALL)
        val WORD = Regex("""\b\w+\b""")
    }
}

/*
 * Writes a string as a quoted JSON literal. It uses a table indexed by character code that gives
 * the escape for each character that needs one. Runs of plain characters are copied in bulk
 * between escapes.
 */
package unnamed

object JsonStrings {
    @JvmField
    val ESCAPES: Array<String?>

    @JvmField
    val ESCAPE_FLAGS: ByteArray

    @JvmStatic
    fun appendJsonString(builder: StringBuilder, value: String) {
        builder.append('"')
        var cursor = 0
        repeat(value.length) { i ->
            val c = value[i]
            // Characters at or past the table's size are never escaped.
            if (c.code < ESCAPES.size && ESCAPES[c.code] != null) {
                builder.append(value, cursor, i)
                builder.append(ESCAPES[c.code])
                // The cursor marks the start of the next unescaped run. For "a" newline "b", this
                // appends "a", then the newline escape, then the final "b" after the loop.
                cursor = i + 1
            }
        }
        // A cursor of zero means nothing was escaped, so the whole value is appended directly.
        if (cursor != 0) {
            builder.append(value, cursor, value.length)
        } else {
            builder.append(value)
        }
        builder.append('"')
    }

    @JvmStatic
    fun toHexDigit(i: Int): Char {
        // Only the low four bits count. Values 0–9 become '0'–'9' and 10–15 become lowercase
        // 'a'–'f', so 11 gives 'b'.
        val i2 = i and 15
        return (if (i2 < 10) i2 + 48 else i2 + 87).toChar()
    }

    init {
        val arr = arrayOfNulls<String>(93)
        repeat(32) { i ->
            arr[i] = "\\u" + toHexDigit(i shr 12) + toHexDigit(i shr 8) + toHexDigit(i shr 4) + toHexDigit(i)
        }
        arr[34] = "\\\""
        arr[92] = "\\\\"
        arr[9] = "\\t"
        arr[8] = "\\b"
        arr[10] = "\\n"
        arr[13] = "\\r"
        arr[12] = "\\f"
        ESCAPES = arr
        val flags = ByteArray(93)
        repeat(32) { i ->
            flags[i] = 1
        }
        flags[34] = 34
        flags[92] = 92
        flags[9] = 116
        flags[8] = 98
        flags[10] = 110
        flags[13] = 114
        flags[12] = 102
        ESCAPE_FLAGS = flags
    }
}

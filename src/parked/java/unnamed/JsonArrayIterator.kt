/*
 * Iterates the elements of one JSON array from a lexer, decoding each through El3 with the given
 * deserializer. hasNext peeks at the next token and sets finished once the closing token is
 * consumed. next expects a comma before every element except the first.
 */
package unnamed

class JsonArrayIterator<T>(
    val json: pu1,
    val lexer: aL2,
    val deserializer: Tx1<T>,
) : Iterator<T> {

    /**
     * Cleared by the first next call, so only later elements need a leading comma.
     */
    var first = true

    var finished = false

    override fun hasNext(): Boolean {
        if (finished) return false
        // token 9 ends an array, 10 is the end of input, 8 starts an array
        if (lexer.x() == 9.toByte()) {
            // Set before the closing token is consumed, so later hasNext calls return false at
            // once.
            finished = true
            lexer.g(9.toByte())
            // Anything other than end of input after the closing token still ends iteration; a new
            // array start is first reported through F0.r.
            if (lexer.x() != 10.toByte()) {
                if (lexer.x() == 8.toByte()) {
                    F0.r(
                        lexer,
                        "There is a start of the new array after the one parsed to sequence. " +
                                "ARRAY_WRAPPED mode doesn't merge consecutive arrays.\n" +
                                "If you need to parse a stream of arrays, please use WHITESPACE_SEPARATED mode instead.",
                        0, null, 6
                    )
                }
                lexer.p()
                return false
            }
            return false
        }
        if (lexer.x() != 10.toByte()) {
            return true
        }
        // At end of input without a closing token, lexer.s is called with token 9 and iteration
        // continues.
        if (!finished) lexer.s(9.toByte(), true)
        return true
    }

    override fun next(): T {
        if (first) {
            first = false
        } else {
            lexer.h(',')
        }

        return El3(json, Oh4.OBJ, lexer, deserializer.b(), null)
            .z(deserializer)
    }
}

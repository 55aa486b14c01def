package unnamed

class JsonStreamIterator<T>(
    val json: JsonCodec,
    val lexer: StreamJsonLexer,
    val deserializer: ValueDeserializer<T>
) : Iterator<T> {

    var isDone: Boolean = false
    var isFirst: Boolean = true

    override fun hasNext(): Boolean {
        if (isDone) {
            return false
        }
        val ul2 = lexer
        val jreader: JsonReaderBase = ul2

        // On token 9 the iterator finishes: the token is consumed and isDone latches, so later
        // calls return false. A following token 8 is rejected with the message below; any other
        // token except 10 must be the end of input.
        if (jreader.peekToken() == 9) {
            isDone = true
            jreader.consumeToken(9.toByte())
            if (jreader.peekToken() != 10) {
                if (jreader.peekToken() == 8) {
                    jreader.fail(
                        "There is a start of the new array after the one parsed to sequence. ARRAY_WRAPPED mode doesn't merge consecutive arrays.\nIf you need to parse a stream of arrays, please use WHITESPACE_SEPARATED mode instead."
                    )
                    throw NullPointerException()
                } else {
                    jreader.expectEnd()
                    return false
                }
            } else {
                return false
            }
        } else {
            // Any token other than 9 or 10 means another element follows.
            if (jreader.peekToken() != 10) {
                return true
            }
            if (!isDone) {
                // Reaching token 10 without first seeing token 9 is reported through failOnToken,
                // with 9 as the expected token.
                jreader.failOnToken(9.toByte(), true)
                throw NullPointerException()
            } else {
                return true
            }
        }
    }

    override fun next(): T {
        if (isFirst) {
            isFirst = false
        } else {
            // Every element after the first must be preceded by a comma.
            lexer.expectChar(',')
        }
        val wrapper = JsonStreamDecoder(json, ReadMode.OBJ, lexer, deserializer.descriptor(), null).decode(deserializer) as T
        return wrapper
    }
}

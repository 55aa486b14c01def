/*
 * Splits a script string into tokens on demand, one or two characters per call to next. When the
 * current character can start an operator, next classifies the two-character pair and keeps it
 * only if some kind matches; otherwise it classifies the single character. position is the only
 * state.
 */
package unnamed

/**
 * Iterates over a script string as [Token]s. Iteration ends when the end of the script string is
 * reached.
 **/

class ScriptTokenizer(private val script: String) : Iterator<Token> {
    private var position: Int = 0

    override fun hasNext(): Boolean {
        return position < script.length
    }

    override fun next(): Token {
        val currentPosition: Int = this.position
        val firstSymbol = script.elementAtOrNull(currentPosition)
        val nextToken = when {
            // This is reached only when next is called after hasNext is false; the empty token
            // still moves position by one through the max below.
            firstSymbol == null -> EOF_TOKEN
            firstSymbol.isMultiCharTokenHead() -> with(
                script.elementAtOrNull(currentPosition + 1)
            ) {
            // For example, "<=" is kept when a TokenKind lists it, while "=x" comes back as
            // LITERAL, so only "=" is returned and x is read on the next call.
            this?.let { classify("$firstSymbol$it") }?.let { combinedMultiCharWordToken ->
                if (combinedMultiCharWordToken.kind == TokenKind.LITERAL)
                    // the two-character symbol didn't match any other token, fall back to the single character
                    classify(firstSymbol.toString())
                else {
                    combinedMultiCharWordToken
                }
            } ?: classify(firstSymbol.toString())
}
            else -> classify(firstSymbol.toString())
        }
        // max guards against a zero-length token, so position always moves forward.
        position += Math.max(nextToken.text.length, 1)
        return nextToken
    }
 
    companion object {
          private val EOF_TOKEN: Token = Token(
    kind = TokenKind.UNKNOWN,
    text = ""
                )
        private fun Char.isMultiCharTokenHead(): Boolean {
            return this in charArrayOf(
                '=',
                '!',
                '<',
                '>',
                '|',
                '&'
            )
        }

        /**
         * Linear scan in declaration order: the first kind that lists the symbol wins, and
         * anything unlisted becomes LITERAL.
         */
        fun classify(symbol: String): Token {
            for (p in TokenKind.values()) {
                if (p.symbols.contains(symbol)) {
                    return Token(p, symbol)
                }
            }
            return Token(TokenKind.LITERAL, symbol)
        }
    }
}

/*
 * Pairs a TokenType with raw text as a token item.
 */
package unnamed

class TypedContent constructor(
    override val type: TokenType,
    val contents: String
) : TokenItem {
    /**
     * The name is the contents string, unchanged.
     */
    override val name: String
        get() = contents
}

/*
 * Collects suggestions for a script by tokenizing it and looking up each literal token both as a
 * tag and as a script method.
 */
package unnamed

object ScriptTypeExtractor {

    fun extractTypes(script: String): List<Any> {
        val suggestions = mutableListOf<Any>()
        val tokenizer = Tokenizer()
        val tokens = mutableListOf<TypedNamed>()
        tokens.addAll(tokenizer.tokenizeAndGroup(script))
        tokens.asSequence().filter { it.type == ContentType.LITERAL }.forEach { token ->
            TagUtils.findTag(token.getName())?.let { series ->
                series.appendSuggestions?.let { suggestions.addAll(it) }
            }
            ScriptFunctions.findMethod(token.getName())?.let { method ->
                method.suggestions?.let { suggestions.addAll(it) }
            }
        }
        // distinct keeps the first occurrence of each suggestion, so a value offered by both a tag
        // and a method appears once, in its first position.
        return suggestions.distinct()
    }
}

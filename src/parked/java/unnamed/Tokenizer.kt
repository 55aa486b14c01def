/*
 * Tokenizes a script and merges each run of consecutive non-exclusive tokens into a TypedContent
 * whose name concatenates theirs. Exclusive tokens are added as they are. A run is flushed
 * whenever a token's type differs from the run's first token, and any run left over is flushed at
 * the end.
 */
package unnamed

import java.util.ArrayDeque
import java.util.Deque

public class Tokenizer {
    public fun tokenizeAndGroup(input: String): ArrayList<Any> {
        val allTokens = ArrayList<TypedNamed>()

        // Tokenize the string
        val tokenizer = ScriptTokenizer(input)
        while (tokenizer.hasNext()) {
            allTokens.add(tokenizer.next())
        }

        // Regroup lists
        val groupedTokens = ArrayList<Any>()
        val nameHolder: Deque<TypedNamed> = ArrayDeque<TypedNamed>()

        for (token in allTokens) {
            // peek returns the head of the deque, which is the first token of the current run, so
            // types are compared against it.
            val previous: TypedNamed? = nameHolder.peek()

            if (previous != null) {
                if (token.type != previous.type) {
                    // Handle scope change
                    val builder = StringBuilder()
                    for (node in nameHolder) {
                        builder.append(node.getName())
                    }

                    val tname = builder.toString()
                    groupedTokens.add(TypedContent(previous.type, tname))

                    // Clear name holder
                    nameHolder.clear()
                }
            }

            // For example, x:T, y:T, then an exclusive (:E yields TypedContent(T, "xy") followed
            // by (.
            if (token.type.isExclusive) {
                groupedTokens.add(token)
            } else {
                nameHolder.add(token)
            }
        }

        // The final run is flushed here because no later type change can trigger it.
        val last: TypedNamed? = nameHolder.peek()
        if (last != null) {
            val builder = StringBuilder()
            for (node in nameHolder) {
                builder.append(node.getName())
            }
            groupedTokens.add(TypedContent(last.type, builder.toString()))
        }

        return groupedTokens
    }
}

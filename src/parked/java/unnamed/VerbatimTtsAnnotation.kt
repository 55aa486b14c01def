/*
 * Holds a verbatim string with value semantics: two instances are equal, hash alike and print
 * alike exactly when their strings match.
 */
package unnamed

public class VerbatimTtsAnnotation(
    public val verbatim: String
) : AbstractListener() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false

        if (verbatim != other.verbatim) return false

        return true
    }

    override fun hashCode(): Int {
        var result = verbatim.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=$verbatim)"
    }
}

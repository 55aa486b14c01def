/*
 * Value holder for optional span and paragraph platform options, with equality, hashing and text
 * over both. Either part may be null; two null parts compare equal, and a null part hashes as 0.
 */
package unnamed

public class PlatformTextStyle(spanStyle: PlatformSpanOptions?, paragraphStyle: PlatformParagraphOptions?) {
    val paragraphStyle: PlatformParagraphOptions?

    val spanStyle: PlatformSpanOptions?

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) {
            return false
        }
        var textStyle: PlatformTextStyle = other
        // Paragraph options are compared before span options; the order only decides which check
        // returns first.
        if (paragraphStyle != textStyle.paragraphStyle) {
            return false
        }
        return if (spanStyle != textStyle.spanStyle) false else true
    }

    public final override fun hashCode(): Int {
        val int: Int
        val spanStyle: PlatformSpanOptions? = spanStyle
        val int2: Int
        if (spanStyle != null) {
            int = spanStyle.hashCode()
        } else {
            int = 0
        }
        val paragraphStyle: PlatformParagraphOptions? = paragraphStyle
        if (paragraphStyle != null) {
            int2 = paragraphStyle.hashCode()
        } else {
            int2 = 0
        }
        // Span hash times 31 plus paragraph hash; e.g. hashes 2 and 5 give 2 * 31 + 5 = 67, and
        // two nulls give 0.
        return int * 31 + int2
    }

    public final override fun toString(): String {
        return "PlatformTextStyle(spanStyle=" + spanStyle + ", paragraphSyle=" + paragraphStyle + ")"
    }

    init {
        this.spanStyle = spanStyle
        this.paragraphStyle = paragraphStyle
    }
}

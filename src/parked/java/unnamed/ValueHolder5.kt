package unnamed

/**
 * A class that acts as a container for an [AnnotatedText] value.
 *
 * @param initial The initial [AnnotatedText] value of the holder.
 */
class ValueHolder5(
    val initial: AnnotatedText
) {
    /**
     * The current [AnnotatedText] value of the holder.
     */
    var current = initial
}

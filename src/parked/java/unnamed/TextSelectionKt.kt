package unnamed

/**
 * Uses min and max, so a reversed selection yields the same text.
 */
fun TextFieldValue.selectedText() = text.subSequence(selection.min, selection.max)

fun TextFieldValue.takeNext(count: Int): AnnotatedText {
    // Example: max = Int.MAX_VALUE - 1 and count 5 wraps negative, so the text length is used.
    val end = selection.max + count
    // On integer overflow the end falls back to the text length
    val safeEnd = if (((count xor end) and (selection.max xor end)) < 0) text.text.length else end
    return text.subSequence(selection.max, minOf(safeEnd, text.text.length))
}

fun TextFieldValue.takePrevious(count: Int): AnnotatedText {
    // Example: min 3 and count 10 gives -7, which maxOf clamps to 0.
    val start = selection.min - count
    // On integer overflow the start falls back to 0
    val safeStart = if (((selection.min xor start) and (count xor selection.min)) < 0) 0 else start
    return text.subSequence(maxOf(0, safeStart), selection.min)
}

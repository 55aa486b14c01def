/*
 * After the replacement, the cursor is collapsed right after the inserted text.
 */
package unnamed

/**
 * Заменяет выделенный фрагмент текста переданной строкой, если поле включено и его состояние не изменилось.
 */
class SelectionReplaceHandler(val textState: F33, val editor: Jd, val enabled: XO1<Boolean>, val sourceProvider: XO1<() -> V9>, val onChange: XO1<(F33) -> Unit>) : Function1<String, Unit> {

    override fun invoke(pressedKey: String) {
        // The source text must match this state's text and the editor must still hold this exact
        // state, so a stale handler does nothing.
        if (enabled.value && sourceProvider.value().a == textState.a.b && editor.b() == textState) {
            val selection = textState.b
            val lowerBound = n43.f(selection)
            val upperBound = n43.e(selection)
            val newText = textState.a.b.replaceRange(lowerBound, upperBound, pressedKey).toString()
            // Example: text "abcd" with lowerBound 1, upperBound 3 and key "X" gives "aXd" with
            // the cursor at 2.
            editor.a(F33(newText, Ds.c(lowerBound + pressedKey.length, lowerBound + pressedKey.length), 4), onChange.value)
        }
    }
}

/*
 * Looks up the view's InputMethodManager from its context on first use and caches it, then
 * forwards selection and composition ranges for that view to it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputMethodUpdater(
    private val view: View
) {
    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    private val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun getInputMethodManager(): InputMethodManager = inputMethodManagerLazy.value

    fun updateSelection3(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    ) = getInputMethodManager()
        .updateSelection(view, selectionStart, selectionEnd, compositionStart, compositionEnd)
}

/*
 * Forwards selection and composition ranges for a view to the system input method manager, which
 * is looked up from the view's context on first use.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

@SerializerAnnotation
class TextInputMethodManager(val view: View) {
    /**
     * With LazyThreadSafetyMode.NONE, the initializer runs without any locking.
     */
    private val inputMethodManager: InputMethodManager by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        // The !! throws if the service is absent, and the cast throws if it is of another type.
        val any = view.context.getSystemService("input_method")!!
        any as InputMethodManager
    }

    val inputConnectionHelper: InputConnectionHelper = InputConnectionHelper(view)

    fun updateSelection2(
        selectionStart: Int,
        selectionEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int,
    ) {
        inputMethodManager.updateSelection(
            view,
            selectionStart,
            selectionEnd,
            candidatesStart,
            candidatesEnd
        )
    }
}

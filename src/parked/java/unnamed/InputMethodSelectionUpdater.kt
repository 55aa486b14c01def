/*
 * Forwards a view's selection and composition ranges to the platform input method manager. The
 * manager is looked up from the view's context on the first updateSelection call and reused after
 * that.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

@LifecycleMarker
public class InputMethodSelectionUpdater(val view: View) {
    val inputMethodManager: LazyValue<InputMethodManager>
    val inputConnection: InputConnectionFactory

    init {
        inputMethodManager = LazyFactory.create(LazyMode.NONE) {
            // "input_method" is the platform input method service name; if the lookup returns
            // null, the cast throws.
            view.context.getSystemService("input_method") as InputMethodManager
        }
        inputConnection = InputConnectionFactory(view)
    }

    public fun updateSelection(
        selStart: Int,
        selEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        inputMethodManager.value
            .updateSelection(view, selStart, selEnd, candidatesStart, candidatesEnd)
    }
}

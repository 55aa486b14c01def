/*
 * Empty result callback that ignores the view and the value.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder

class NoOpResultCallback : ViewBinder.OnResultCallback<Any?> {
    override fun onResult(view: View, value: Any?) {
    }
}

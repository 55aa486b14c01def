/*
 * Empty init callback that ignores the view and the value.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder

class NoOpInitCallback : ViewBinder.OnInitCallback<Any?> {
    override fun onInit(view: View, value: Any?) {
    }
}

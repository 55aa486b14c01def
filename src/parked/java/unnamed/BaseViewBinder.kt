/*
 * Binds a TextView in two steps: it hands the stored value to the init callback, logging any
 * exception instead of rethrowing it, and then subscribes to update events for the binder's sku.
 * Each event is mapped through ResultHolder and observed on the UI scheduler. It then goes to
 * SafeResultCallback, with ViewErrorAction receiving errors.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder
import com.ralvevan.facerrel.lib.utils.KotlinUtil

abstract class BaseViewBinder<T> {
    var value: String? = null
    var initCallback: ViewBinder.OnInitCallback<in T> = NoOpInitCallback()
    var resultCallback: ViewBinder.OnResultCallback<in T> = NoOpResultCallback()

    @Suppress("UNCHECKED_CAST")
    fun bind(context: Context, view: TextView) {
        // The callback is read once, so the call and the log message refer to the same instance.
        val callback = initCallback
        // A failing init callback is logged and does not stop the binding.
        try {
            callback.onInit(view, value as T)
        } catch (e: Throwable) {
            AppLogger.log(Log.WARN, KotlinUtil::class.java.simpleName, "Unable to safeCall callable [$callback]", e)
        }

        // The binder must be a SkuViewBinder, or this cast throws.
        ProductUpdateService.instance.observeUpdate(context, (this as SkuViewBinder)
            .sku)
            .map(ResultHolder())
            .observeOn(SchedulerProvider.ui())
            .subscribe(SafeResultCallback(this as SkuViewBinder, view),
                ViewErrorAction(view)
            )
    }
}

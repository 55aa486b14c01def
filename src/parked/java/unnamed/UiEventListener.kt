/*
 * One adapter class implementing many callback interfaces, where each method casts the stored
 * target to the type its callback expects. The type field is read only in apply, to choose the
 * cast of the mapper's result. The other methods rely on the listener having been built with a
 * matching target; a mismatched target fails with ClassCastException.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.fragments.UserProfileFragment

class UiEventListener(@JvmField val target: Any, @JvmField val type: Int) : ValueCallback2, Converter, Tasks2.Completion, CallbackToFutureAdapter.Resolver, ValueConsumer, EventConsumer, WindowInsetsListener, BaseListTargetView.Listener {
    override fun accept2(result: Any?) {
        val result = result as Uri?
        if (result != null) {
            // A non-null Uri goes to the selection handler of the activity's lazily created data
            // source; a null result only reads the TAG constant.
            val dataSource = ((target as BottomNavBarActivity).dataSourceLazy as LazyImpl).getValue() as UriSelectionModel
            dataSource.handler.select(result)
            return
        }
        BottomNavBarActivity.TAG
    }

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?)(value)
    }

    override fun apply(statement: Any): Any? {
        return when (type){
            // Types 4 and 8 cast the mapper's result to MappedSource and Iterable; every other
            // type expects a MappedValue.
            4->(target as MapperFunction).invoke(statement) as MappedSource
            8->(target as MapperFunction).invoke(statement) as Iterable<*>
            else->(target as MapperFunction).invoke(statement) as MappedValue
        }
    }

    fun handleCommand(event: String?) {
        MainActivity.REQUEST_CODE
        val mainActivity: BottomNavBarActivity = (target as MainActivity)
        // Only the send-link event is handled; any other event, including null, does nothing.
        when (event) {
            "onCreatorMessageSendLinkClicked" -> {
                // The toast text depends on whether the view model reports the message as sent.
                val message = if (mainActivity.getMainViewModel().messageSent)
                    R.string.user_message_success_send_opt_in_custom_photo_face
                else
                    R.string.toast_link_copied_to_clipboard
                Toast.makeText(
                    mainActivity,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onViewModeChanged(mode: Int, userId: Boolean) {
        val fragment=(target as UserProfileFragment)
        fragment.watchfacesView=(userId)
        fragment.collectionCount=(mode)
        // Both fields are assigned before updateEmptyState runs, so it sees the new values.
        fragment.updateEmptyState()
    }

    override fun invoke(promise: Any?) {
        (promise as PlayerEventSource.Listener).onChanged((target as PlayerState).snapshot())
    }

    override fun getResult(tasks: TaskContext): Any {
        // The task context is ignored, and the stored target is returned as the result.
        return target
    }

    override fun onApplyWindowInsets(view: View, wb: WindowInsetsCompat): WindowInsetsCompat {
        val tracker = (target as InsetsTracker)
        val impl: WindowInsetsCompat.Impl = wb.a_4
        val primaryCutoutInsets = Insets.b(impl.g(519), impl.g(64))
        val secondaryCutoutInsets = Insets.b(impl.h(519), impl.h(64))
        // Listeners are notified only when either value differs from the stored one. The tracker
        // is updated before the loop, so a listener that reads the tracker sees the new values.
        if (primaryCutoutInsets != tracker.insets || secondaryCutoutInsets != tracker.fullInsets) {
            tracker.insets = primaryCutoutInsets
            tracker.fullInsets = secondaryCutoutInsets
            val listeners: ArrayList<InsetsTracker.InsetsChangeListener> = tracker.listeners
            // Notify from the last listener to the first
            for (i in listeners.size - 1 downTo 0) {
                listeners[i].onInsetsChanged(primaryCutoutInsets, secondaryCutoutInsets)
            }
        }
        // The incoming insets are returned unchanged.
        return wb
    }

    override fun attachCompleter(captureState: CallbackToFutureAdapter.Completer): Any {
        val controller = (target as CaptureController)
        // The work is posted to the controller's executor, and the returned string serves only as
        // a label for the future.
        controller.executor.execute(
            DispatchRunnable(
                4,
                controller,
                captureState
            )
        )
        return "triggerAePrecapture"
    }
}

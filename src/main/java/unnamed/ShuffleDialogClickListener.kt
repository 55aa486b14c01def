package unnamed

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.CheckBox
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory

internal class ShuffleDialogClickListener(
    private val view: View,
    private val dialogFactory: ShuffleDialogFactory,
    private val callback: ShuffleDialogFactory.Callback
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {

        // If the dialog checkbox is present, store its checked state
        view.findViewById<CheckBox>(R.id.shuffle_dialog_checkbox)?.let { dialogCheckbox ->
            dialogFactory.preferences.set(dialogCheckbox.isChecked)
        }

        // Once the user selects an option, call the callback; a failure is logged, not thrown
        try {
            // Runs whichever button was pressed, since which is never read.
            callback.call()
        } catch (e: Throwable) {
            // The log tag is the simple name of KotlinUtil, not of this listener.
            val tag = KotlinUtil::class.java.simpleName
            // Catching Throwable means Errors are logged too and none escapes onClick.
            log(Log.WARN, tag, "Unable to safeCall callable [$callback]", e)
        }
    }
}

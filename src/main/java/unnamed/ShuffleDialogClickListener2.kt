/*
 * Dialog click listener that runs its callback on any button press, whatever `which` is, and logs
 * anything the callback throws instead of letting it reach the dialog.
 */
package unnamed

import android.content.DialogInterface
import com.ralvevan.facerrel.ui.dialog.ShuffleDialogFactory

public class ShuffleDialogClickListener2(public val factory: ShuffleDialogFactory, public val callback: ShuffleDialogFactory.Callback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            callback.call()
        } catch (e: Throwable) {
            log(5, "KotlinUtil", "Unable to safeCall callable [$callback]", e)
        }
    }
}

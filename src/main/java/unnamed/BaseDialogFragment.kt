package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments: a subclass either shows its own view in the framework's
 * dialog (onCreateView), or builds the whole dialog in [onCreateDialog].
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** The dialog to show; by default the framework's dialog, which holds the fragment's view. */
    open fun onCreateDialog(): Dialog = super.onCreateDialog(null)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()
}

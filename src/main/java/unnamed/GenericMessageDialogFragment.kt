package unnamed

import android.app.AlertDialog
import android.app.Dialog

/**
 * A message with up to three buttons, from its arguments (messageKey, positiveTextKey and the
 * optional negativeTextKey, neutralTextKey): positive runs [positiveListener], negative
 * [cancelListener] (e.g. a [SwitchAction] that remembers a declined permission rationale), neutral
 * only closes the dialog.
 */
class GenericMessageDialogFragment : BaseDialogFragment() {
    var positiveListener: Function0<*>? = null
    var cancelListener: Function0<*>? = null

    override fun onCreateDialog(): Dialog {
        val message = arguments?.getString("messageKey") ?: null
        val btnPositive = arguments?.getString("positiveTextKey") ?: null
        val btnNegative = arguments?.getString("negativeTextKey") ?: null
        val btnNeutral = arguments?.getString("neutralTextKey") ?: null
        
        // Message and positive text are required, and missing arguments also fail here. Negative
        // and neutral buttons are optional.
        if (message == null || btnPositive == null) {
            throw IllegalStateException("Can't create a generic dialog without atleast a message and a positive text")
        }

        val builder = AlertDialog.Builder(this.requireContext())
            .setMessage(message)
            .setPositiveButton(btnPositive) { _, _ -> positiveListener?.invoke() }

        // The negative button is added only when its text was supplied; otherwise the dialog shows
        // no such button.
        btnNegative?.run {
            builder.setNegativeButton(btnNegative) { _, _ -> cancelListener?.invoke() }
        }

        // The neutral button likewise appears only when its text argument exists.
        btnNeutral?.run {
            builder.setNeutralButton(btnNeutral, null)
        }

        return builder.create()
    }
}

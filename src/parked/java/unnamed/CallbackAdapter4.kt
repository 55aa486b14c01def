/*
 * One object implements several callback interfaces, each forwarding to target. The tag picks what
 * accept and apply do, while the other callbacks ignore the tag and assume a fixed target type.
 */
package unnamed

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

/**
 * Shared callback implementation whose behaviour is selected by [tag].
 */
class CallbackAdapter4(private val target: Any?, private val tag: Int) : EventConsumer, ResultEvent.Listener, ValueMapper, Preference.OnPreferenceClickListener, ViewBinder.OnResultCallback {
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        // Tags 0, 3, 4, 6 and any unlisted tag invoke target as a one-argument function; tag 2
        // sets a toggle and tag 5 stores a converted value.
        when(this.tag) {
            0 -> (this.target as (Any?) -> Any?).invoke(p0)
            // The value must be a non-null Boolean here or the cast throws.
            2 -> (this.target as ToggleButton).isChecked = p0 as Boolean
            3 -> (this.target as (Any?) -> Any?).invoke(p0)
            4 -> (this.target as (Any?) -> Any?).invoke(p0)
            5 -> (this.target as ConvertedValueHolder).value = ValueConverter.convert(p0 as SourceValue)
            6 -> (this.target as (Any?) -> Any?).invoke(p0)
            else -> (this.target as (Any?) -> Any?).invoke(p0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any? {
        // Both branches invoke target as a function; tag 7 casts the result to MappedValue, any
        // other tag to Pair, and a mismatched result throws.
        return when(this.tag) {
            7 -> (this.target as (Any?) -> Any?).invoke(p0) as MappedValue?
            else -> (this.target as (Any?) -> Any?).invoke(p0) as Pair<*, *>?
        }
    }

    /**
     * Stores the value, null included, in target, which must be a MutableStateCell.
     */
    override fun onValue(p0: ResultValue?) {
        (this.target as MutableStateCell).value = p0
    }

    /**
     * Shows a two-button dialog built from the fragment's O0 result; returning true reports the
     * click as handled.
     */
    override fun onPreferenceClick(p0: Preference): Boolean {
        val fragment = this.target as SettingsFragment
        val dialog = AlertDialog.Builder(fragment.O0())
        dialog.setTitle(R.string.learn_more)
        dialog.setMessage(R.string.editor_tos_message_no_sign_in)
        val handleNegativeClick = NegativeClickListener()
        dialog.setNegativeButton(R.string.learn, handleNegativeClick)
        val handlePositiveClick = PositiveClickListener(fragment)
        dialog.setPositiveButton(R.string.discard, handlePositiveClick)
        dialog.create().show()
        return true
    }

    /**
     * p1 must be a String or null, and target must be a TextView.
     */
    override fun onResult(p0: View?, p1: Any?) {
        val label = p1 as String?
        (this.target as TextView).text = label
    }
}

package unnamed

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.R

/** Shows a user's name, with the all-access badge after it for users who have that role. */
object ProfileNameBinder {
    @JvmStatic
    fun bind(context: Context, view: TextView, displayName: String?, verificationType: String?, hasAllAccess: Boolean?) {
        view.text = displayName ?: ""
        val badge = if (hasAllAccess == true) ContextCompat.getDrawable(context, R.drawable.ic_allaccess_badge) else null
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null)
        view.contentDescription = if (verificationType != null) "$displayName ($verificationType)" else displayName
    }
}

/*
 * Handles a string by kind: kind 0 stores it in a mutable state, and any other kind opens
 * UserProfileActivity from a TopChartsFragment with the string as an extra.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

class StringActionHandler(val component1: Any, val keyForProviderMap: Int) : Function1<String, Unit> {
    override fun invoke(parseMetaId: String) {
        when (keyForProviderMap) {
            // component1 must be the type its kind expects, or the cast throws a
            // ClassCastException.
            0 -> (component1 as MutableState2<String?>).value = parseMetaId
            else -> (component1 as TopChartsFragment).let { fragment ->
                val intent = Intent(fragment.w0(), UserProfileActivity::class.java)
                intent.putExtra("ParseUserMetaIDExtra", parseMetaId)
                fragment.startActivity(intent)
            }
        }
    }
}

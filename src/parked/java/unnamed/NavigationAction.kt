/*
 * Runs one of three navigations chosen by action, casting target and source to the types that
 * branch expects. Action 0 opens the token wallet screen from an AI creation activity through an
 * IntentLauncher. Action 1 passes a share destination to a callback. Any other value opens the
 * watchface detail screen for a look's watchface from a looks detail fragment.
 */
package unnamed

import android.content.Intent

import androidx.fragment.app.Fragment

import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesFragment

/**
 * Navigation callback shared by several screens; [action] selects which navigation runs.
 */
class NavigationAction(
    val action: Int,
    val target: Any?,
    val source: Any?,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = this.target
        val source = this.source
        // The casts are unchecked, so a target or source of the wrong type throws
        // ClassCastException at run time.
        when (action) {
            0 -> {
                val activity = source as AiCreationActivity
                val intent = Intent(activity, TokenWalletActivity::class.java)
                (target as IntentLauncher).launch(intent)
            }
            1 -> {
                (target as Function1<ShareDestination, *>).invoke(source as ShareDestination)
            }
            else -> {
                val watchface = (source as LookEntry).watchface
                val fragment: Fragment = target as LooksDetailFragment
                val context = fragment.requireContext()
                val intent = WatchfaceDetailActivity.createIntent(context, watchface.id, "Looks Detail")
                // Extras open the detail screen in ADD mode, with a string resource as the click
                // origin.
                intent.putExtra("MyWatchfacesModeExtra", MyWatchfacesFragment.Mode.ADD.toString())
                intent.putExtra("BottomNavBarclickOrigin", fragment.getString(2131886918))
                fragment.startActivity(intent)
            }
        }
    }
}

/*
 * Handles a click in one of two ways chosen by the type code. Code 0 treats the target as a
 * featured-store fragment: it records that the drawer menu was shown, starts a follow-up task in
 * the view model's scope, and opens the drawer. Any other code treats the target as a Context and
 * opens authentication in register mode.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

class ActionClickListener2(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // If type is 0 and the target is not this fragment, the cast throws
                // ClassCastException.
                val fragment = target as FeaturedStoreFragment
                val featuredViewModel = fragment.viewModel

                featuredViewModel.modifyUserAppStateUseCase(
                    ModifyUserAppStateUseCase.Params.BooleanValue("didShowDrawerMenu", true)
                )

                kL3.e(featuredViewModel.scope, null, null, DrawerMenuShownTask(featuredViewModel, null), 3)

                (fragment.v0() as NavigationViewActivity).getDrawerMenu().open()
            }
            else -> {
                val context = target as Context
                context.startActivity(AuthenticationActivity.IntentFactory.createIntent(
                    context,
                    AuthenticationMode.REGISTER
                ).apply {
                    // NEW_TASK lets the launch work even when the Context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}

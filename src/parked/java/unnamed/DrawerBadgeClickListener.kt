/*
 * Click handler that finds the hosting activity and view model through the fragment, then changes
 * the drawer, a preference and the toolbar in turn.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity
import com.ralvevan.facerrel.ui.views.CustomToolbarView

class DrawerBadgeClickListener(
    private val fragment: FeaturedStoreFragment2,
    private val toolbar: CustomToolbarView
) : View.OnClickListener {

    /** Opens the navigation drawer, records that the drawer menu was shown and hides the drawer badge. */
    override fun onClick(view: View) {
        val fragment = fragment
        // The cast throws ClassCastException if the fragment's activity is not a
        // NavigationViewActivity.
        val activity = fragment.getFragmentActivity() as NavigationViewActivity
        activity.navigationDrawerView.openDrawer()
        // Reading the Lazy value creates the view model on first access; the cast needs it to be a
        // FeaturedStoreViewModel.
        val viewModel =
                fragment.viewModelLazy.value as FeaturedStoreViewModel
        val entry = PreferenceItem.Entry.BooleanEntry("didShowLiteDrawerMenu", true)
        viewModel.preferences.put(entry)
        // Hiding the badge last leaves it visible if any earlier step throws.
        toolbar.setDrawerBadgeVisibility(View.GONE)
    }
}

package unnamed

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

/**
 * Click on a face in a list; [kind] 8: a face of the top charts. A premium face opens the premium
 * offer for a user without a subscription, any other face opens its details.
 */
class ItemClickCallback(private val target: Any, private val kind: Int) : (ChartInfo) -> Unit {

    override fun invoke(watchface: ChartInfo) {
        when (kind) {
            else -> {
                val fragment = target as TopChartsFragment
                val context = fragment.requireContext()
                if (watchface.isPremium && !AccountManager.current().isActive()) {
                    fragment.startActivity(
                        GoPremiumActivity.Launcher.createIntent(context, "top-charts", GoPremiumFragment.DisplayState.INTERSTITIAL)
                    )
                } else {
                    val chart = if (fragment.viewModel.category == TopChartsViewModel.Tab.FREE) "Free" else "Premium"
                    val intent = WatchfaceDetailActivity.createIntent(context, watchface.id, "Top $chart Chart")
                        .putExtra("MyWatchfacesModeExtra", MyWatchfacesMode.ADD.toString())
                        .putExtra("BottomNavBarclickOrigin", fragment.getString(R.string.analytics_top_charts_origin))
                    fragment.startActivity(intent)
                }
            }
        }
    }
}

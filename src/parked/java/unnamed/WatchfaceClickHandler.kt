/*
 * Handles two kinds of click, chosen by variant, and returns Unit either way. Variant 0 dismisses
 * a visible clickable node and ignores its argument. Otherwise the argument is a Watchface clicked
 * in the top charts. A premium face the user does not own, clicked while the loaded state offers
 * premium, opens the premium screen. Any other face opens its detail screen with chart origin and
 * analytics extras.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import com.ralvevan.facerrel.ui.fragments.WatchfaceImageFragment
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import kotlin.jvm.functions.Function1

class WatchfaceClickHandler(
    val target: Any,
    val variant: Int
) : Function1<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any {
        return when (variant) {
            0 -> {
                val composable = target as ClickableElementNode
                // A hidden node's dismiss callback is never invoked here.
                if (composable.visible) {
                    composable.onDismiss.invoke()
                }
                Unit
            }

            else -> {
                val born = param as Watchface
                val event = target as TopChartsFragment
                val vmstate = event.previouslyRenderedViewState
                // Every condition must hold: the last rendered state is Loaded, offers premium and
                // is not loading, and the face is premium and not owned.
                if (vmstate is TopChartsViewModel.ViewState.Loaded && vmstate.showPremium && !vmstate.loading && !event.viewModel.watchfaceOwnership.userInventoryRepository.isOwned(
                        born.id
                    ) && born.isPremium
                ) {
                    val requireContext = event.requireContext()
                    event.startActivity(
                        GoPremiumActivity.Launcher.createIntent(
                            requireContext,
                            "top-charts",
                            GoPremiumFragment.LaunchStyle.INTERSTITIAL
                        )
                    )
                } else {
                    // Only ordinals 0 and 1 map to a name, and any other ordinal throws. Example:
                    // ordinal 1 gives the origin "Top Premium Chart".
                    val chartType: String =
                        when (event.viewModel.selectedChart.ordinal) {
                            0 -> "Free"
                            1 -> "Premium"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    val intent: Intent = WatchfaceDetailActivity.IntentFactory.createIntent(
                        context = event.requireContext(),
                        watchfaceId = born.id,
                        origin = "Top $chartType Chart"
                    )
                    intent.putExtra(
                        "MyWatchfacesModeExtra",
                        WatchfaceImageFragment.ChangeKind.ADD.toString()
                    )
                    intent.putExtra(
                        "BottomNavBarclickOrigin",
                        event.getString(R.string.analytics_top_charts_origin)
                    )
                    // Unlike the premium path, this starts the activity through the fragment's
                    // context.
                    event.requireContext().startActivity(
                        intent
                    )
                }
                Unit
            }
        }
    }
}

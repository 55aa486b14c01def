/*
 * Function0 that runs one of many unrelated actions chosen by a fixed case index, casting the
 * stored receiver to the type that case needs. Every invoke re-runs its branch, so it may build a
 * new object, read state or cause side effects each time. A receiver of the wrong type makes the
 * cast throw, except in case 1, which also accepts null. Any index outside 0 to 16 falls to the
 * connection-reset branch.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity
import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity

class DispatchCallback(
    private val receiver: Any?,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> HapticFeedbackHelper(
                (receiver as AiCreationActivity).window.decorView
            )

            // A null receiver yields false without calling the tab callback; otherwise the
            // callback's result is cast to Boolean.
            1 -> (receiver as TabItem?)?.let { item ->
                TabSelectionCallback(item, 10).invoke() as Boolean
            } ?: false

            2 -> (receiver as BatteryState).phoneTemperature / 10
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
            3 -> (receiver as BottomNavBarActivity).getSharedPreferences(
                "watchboxReadyStar",
                0
            )

            4 -> (receiver as AdLifecycle).onStop()
            5 -> (receiver as ComposerImpl).flushPending()
            6 -> (receiver as NavigationListener).onGoPremium()
            7 -> ExploreSortAdapter(
                SortableProvider.SortOrder.RECENT,
                receiver as ExploreWatchfacesListActivity
            )

            8 -> ExternalLinks.open(receiver as Context, "https://www.app.example/terms")
            9 -> (receiver as CancelListener).onCancel()
            10 -> {
                val marqueeNode = receiver as MarqueeNode
                var offset: Float? = null
                // An offset is produced only when the container is wider than the text; otherwise
                // the branch returns null. For example, container width 300 with max offset 40
                // gives 340f.
                if (marqueeNode.containerWidth.intValue() > marqueeNode.textWidth.intValue()) {
                    marqueeNode.spacing.value
                    val width = marqueeNode.containerWidth.intValue()
                    offset = (marqueeNode.getMaxOffset() + width).toFloat()
                }
                offset
            }

            11 -> (receiver as RootViewModel).flowPendingRevealUseCase.source
                .unwrapAndDecode()

            12 -> (receiver as SyncProgress).state.progress.intValue().toFloat()
            // Returns Unit explicitly so that this branch yields a value like the others after
            // clearing the flag.
            13 -> {
                (receiver as FlagHolder).layoutResolved = false
                Unit
            }

            14 -> (receiver as ResultHolder).value
            15 -> (receiver as TokenWalletViewModel).generate(
                GenerationStatus.COMPLETE
            )

            16 -> UserFollowsListActivity.FollowsListCallback(
                receiver as UserFollowsListActivity
            )

            else -> {
                // Starts the connect routine and then the disconnect routine on the view model's
                // scope, posts a resetting event, and returns the events flow itself.
                val connectViewModel = receiver as WatchConnectionViewModel
                launchCoroutineDefault(
                    connectViewModel.scope,
                    null,
                    null,
                    ConnectRoutine(
                        null,
                        connectViewModel
                    ),
                    3
                )
                launchCoroutineDefault(
                    connectViewModel.scope,
                    null,
                    null,
                    DisconnectRoutine(null, connectViewModel),
                    3
                )
                val mutableSharedFlow = connectViewModel.connectionEvents
                val resettingEvent = ResettingEvent(ConnectionState.ResettingState, false)
                mutableSharedFlow.post(resettingEvent)
                mutableSharedFlow
            }
        }
}

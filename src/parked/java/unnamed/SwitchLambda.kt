/*
 * Runs one of 23 unrelated actions chosen by switch. Each branch casts the captured target to the
 * type it expects, so a target of the wrong type throws ClassCastException. Branches without their
 * own return yield Unit.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity
import com.ralvevan.facerrel.ui.fragments.BottomNavBarNavigatedReceiver
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import com.ralvevan.facerrel.ui.slipstream.view.UserCollectionsListTargetView

/**
 * Shared [Function0] whose body is picked by [switch]; [target] is the captured value.
 */
class SwitchLambda(val target: Any?, val switch: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(switch){
            0->{(target as ()->Unit).invoke()}
            // Reads config only for its side effect and always returns the fixed string
            // screen_class.
            1->{
                (target as ScreenConfigHolder).config
                return "screen_class"
            }
            2->{return target as SelectedItem}
            3->{
                val batteryState = target as BatteryState
                val level = batteryState.phoneBatteryLevel
                val scale = batteryState.phoneBatteryScale
                // Computes an integer percent, and a zero scale gives 0 instead of a division by
                // zero. For example, level 45 and scale 50 give 4500 / 50, so the result is "90%".
                return StringConcat.concat(if (scale == 0) 0 else level * 100 / scale, "%")
            }
            4->{return (target as View).findViewById<View>(R.id.watch_list_detail_view_optional_view_stub)}
            5->{
                // Looks up LocalRippleConfiguration on the node, discards the result and returns
                // the default value.
                val local = LocalRippleConfiguration
                KeyedLookup.lookup(target as InvalidatingModifierNode, local)
                return DefaultValues.DEFAULT
            }
            6->{return BottomNavBarNavigatedReceiver(target as ExploreFragment)}
            7->{return (target as VersionMismatchStore).shouldReloadStore}
            8->{return (target as KoinHolder).koin.rootScope.get<AuthRepository>(AuthRepository::class, null, null)}
            9->{(target as LooksCameraActivity).finish()}
            10->{
                val focusView = (target as SearchScreen)
                focusView.pendingFocusView?.clearFocus()
                focusView.requireActivity().currentFocus?.clearFocus()
                focusView.focusCleared.value = true
            }
            // Null when the current item list is empty.
            11->{return (target as ItemsProvider2).currentItems().items().lastOrNull()?.index}
            12->{
                // Picks the item with the highest score, and an empty list yields 0F.
                val best = (target as ItemList).items.maxByOrNull { it.item.metrics.score() }
                return best?.item?.metrics?.score() ?: 0F
            }
            13->{(target as ListRefresher).refresh()}
            14->{
                val scrollableContent = target as ScrollableContent
                // While component scrolling is enabled, the scroll value is returned; otherwise
                // the current page is returned.
                return if(scrollableContent.componentScrollingEnabled.value) scrollableContent.scrollValue.value else scrollableContent.currentPage
            }
            15->{(target as FragmentRefresher).refresh()}
            16->{return (target as ScreenViewEvent).screenName()}
            17->{
                val rootFocusNode = (target as FocusOwnerImpl).rootFocusNode
                // Returns null unless the root focus node is attached and focus lies somewhere in
                // its tree.
                if (!rootFocusNode.node.isAttached) return null
                val focusState = rootFocusNode.focusState
                if (!focusState.hasFocus) return null
                // If the root itself holds focus, its own key configuration is used. Otherwise the
                // active focus target's configuration is used, given the root's layout node, or
                // null when there is no active target.
                return if (focusState.isFocused) {
                    (rootFocusNode as FocusTargetNode).keyConfiguration(null)
                } else {
                    NodeOwners.requireOwner(rootFocusNode).focusOwner.activeFocusTarget
                        ?.keyConfiguration(NodeOwners.requireLayoutNode(rootFocusNode))
                }
            }
            18->{(target as ItemKey).release()}
            19->{return PackedIntOffset((target as IntSize).packedValue)}
            20->{return UserCollectionsListTargetView.lightColor(target as UserCollectionsListTargetView)}
            // True only on the first page with no partial scroll offset.
            21->{return (target as PagerState).currentPage == 0 && target.currentPageOffsetFraction == 0.0f}
            else->{return (target as WatchfaceDetailViewModel).flowPendingAiCreationRevealUseCase.source.current()}
        }
        // The branches with no return of their own (0, 9, 10, 13, 15, 18) reach this line and
        // yield Unit.
        return Unit
    }
}

/*
 * Builds the bottom navigation for the app. buildBottomNavTabs creates one fragment per section
 * and wraps each one in a FragmentTab or EntryTab through the two add helpers. It also appends
 * every tab to BottomNavTabs and stores it under its localized label. buildNavMenu maps six of
 * those labels to NavMenuItems whose intents, from createNavigateIntent, relaunch MainActivity
 * with the label as the navigation target. Keys come from string resources, so they are in the
 * device language.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.fragments.ComposeWatchboxFragment
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import com.ralvevan.facerrel.ui.fragments.NotificationsFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import org.koin.android.ext.android.get

/**
 * Creates the tab, appends it to targetTabs and returns that same instance, so the caller can also
 * store it under a key. A null targetFragment is passed through unchanged.
 */
fun addFragmentTab(
    targetTabs: BottomNavTabs,
    targetActivity: BottomNavBarActivity,
    targetFragment: Fragment?,
    sourceActivity: BottomNavBarActivity,
    tabTitle: String
): FragmentTab {
    val item = FragmentTab(targetActivity, targetFragment, sourceActivity, tabTitle)
    targetTabs.add(item)
    return item
}

/**
 * sortOrder and tabTag are written to the EntryTab's sortOrder and sortKey before it is appended.
 * tabTag may be null.
 */
fun addEntryTab(
    targetTabs: BottomNavTabs,
    targetActivity: BottomNavBarActivity,
    fragment: WatchFaceListFragment,
    sourceActivity: BottomNavBarActivity,
    tabTitle: String,
    sortOrder: Int,
    tabTag: String?
): EntryTab {
    val item = EntryTab(targetActivity, fragment, sourceActivity, tabTitle)
    item.sortOrder = sortOrder
    item.sortKey = tabTag
    targetTabs.add(item)
    return item
}

/**
 * Returns an explicit intent to MainActivity with a fixed action string, carrying targetPage under
 * the NavigationTargetExtra key.
 */
fun createNavigateIntent(
    sourceActivity: BottomNavBarActivity,
    targetPage: String
): Intent {
    val intent = Intent(sourceActivity, MainActivity::class.java)
    intent.action = "IntentNavigatable.NavigateAction"
    intent.putExtra("NavigationTargetExtra", targetPage)
    // CLEAR_TASK combined with NEW_TASK clears the existing task when the intent is started and
    // makes MainActivity the root of a fresh one, so Back does not return to the caller.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}

/**
 * Both parameters are activities. activity supplies the strings, the Koin lookup and each tab's
 * sourceActivity, while fragmentManager is passed as each tab's targetActivity.
 */
fun buildBottomNavTabs(
    activity: BottomNavBarActivity,
    fragmentManager: BottomNavBarActivity
): BottomNavTabs {
    val tabs = BottomNavTabs()
    val featured = activity.getString(R.string.main_bottom_navigation_bar_featured)
    val topCharts = activity.getString(R.string.main_bottom_navigation_bar_top_charts)
    val myWatches = activity.getString(R.string.main_bottom_navigation_bar_myfaces)
    val archived = activity.getString(R.string.main_bottom_navigation_bar_archived)
    val all = activity.getString(R.string.main_bottom_navigation_bar_all)
    val custom = activity.getString(R.string.main_bottom_navigation_bar_custom)
    val uncategorized = activity.getString(R.string.main_bottom_navigation_bar_uncategorized)
    val paid = activity.getString(R.string.main_bottom_navigation_bar_paid)
    val explore = activity.getString(R.string.main_bottom_navigation_bar_explore)
    val notifications = activity.getString(R.string.main_bottom_navigation_bar_notifications)
    val goPremium = activity.getString(R.string.main_bottom_navigation_bar_premium)
    val looksFeed = activity.getString(R.string.main_bottom_navigation_bar_looks_feed)
    val storeFragment0 = FeaturedStoreFragment()
    val storeFragment1 = FeaturedStoreFragment2()
    val topChartsFragment = TopChartsFragment()
    val watchboxFragment = ComposeWatchboxFragment()
    val watchFaceListFragment = WatchFaceListFragment()
    val exploreFragment = ExploreFragment()
    val notificationsFragment = NotificationsFragment()
    val looksFeedFragment = LooksFeedRootFragment()
    val displayState = GoPremiumFragment.DisplayState.TAB
    var goPremiumFragment = GoPremiumFragment() as Fragment
    // The display state is stored as its ordinal, so reordering the DisplayState constants changes
    // the number kept in the bundle. The bundle also records bottom_navbar as the entry point.
    val bundle = Bundle()
    if (displayState != null) {
        bundle.putInt("premium_display_state", displayState.ordinal)
    }
    bundle.putString("entry_point_key", "bottom_navbar")
    goPremiumFragment.arguments = bundle

    // Resolves ConnectedDeviceProvider from Koin through the activity and reads the current watch
    // device's platformHolder once, so the featured-tab choice below is fixed for the returned
    // tabs.
    val platform = activity.get<ConnectedDeviceProvider>().connectedDeviceRepository.getWatchDevice().platformHolder
    val isWffPlatform = platform is Platforms.WffPlatform
    var isWffCompatible = if (isWffPlatform) {
        (platform as Platforms.WffPlatform).isWffCompatibleByDefault
    } else {
        false
    }

    // Only a WFF platform that is not WFF-compatible by default gets FeaturedStoreFragment2.
    // Example: a WffPlatform with isWffCompatibleByDefault false gives storeFragment1, while a
    // compatible WffPlatform or any other platform gives storeFragment0.
    var targetFragment = if (isWffPlatform && !isWffCompatible) {
        storeFragment1
    } else {
        storeFragment0
    }

    // Each assignment appends the tab through its helper and also stores it under its label, so
    // the function makes twelve add calls in all.
    tabs[featured] = addFragmentTab(tabs, fragmentManager, targetFragment, activity, featured)
    tabs[topCharts] = addFragmentTab(tabs, fragmentManager, topChartsFragment, activity, topCharts)
    tabs[myWatches] =
        addFragmentTab(tabs, fragmentManager, watchboxFragment, activity, myWatches)
    // The five entry tabs share one WatchFaceListFragment instance and the myWatches title and
    // tag. Only sortOrder differs: all 0, archived 1, uncategorized 2, paid 3, custom 4, which is
    // not the order in which they are inserted.
    tabs[archived] =
        addEntryTab(tabs, fragmentManager, watchFaceListFragment, activity, myWatches, 1, myWatches)
    tabs[all] =
        addEntryTab(tabs, fragmentManager, watchFaceListFragment, activity, myWatches, 0, myWatches)
    tabs[custom] =
        addEntryTab(tabs, fragmentManager, watchFaceListFragment, activity, myWatches, 4, myWatches)
    tabs[uncategorized] =
        addEntryTab(tabs, fragmentManager, watchFaceListFragment, activity, myWatches, 2, myWatches)
    tabs[paid] =
        addEntryTab(tabs, fragmentManager, watchFaceListFragment, activity, myWatches, 3, myWatches)
    tabs[explore] = addFragmentTab(tabs, fragmentManager, exploreFragment, activity, explore)
    tabs[notifications] =
        addFragmentTab(tabs, fragmentManager, notificationsFragment, activity, notifications)
    tabs[goPremium] = addFragmentTab(tabs, fragmentManager, goPremiumFragment, activity, goPremium)
    tabs[looksFeed] = addFragmentTab(tabs, fragmentManager, looksFeedFragment, activity, looksFeed)
    return tabs
}

/**
 * The menu has six sections and no archived, all, custom, uncategorized, paid or premium entries.
 * Each label is read twice, as key and as navigation target, so the two always match.
 */
fun buildNavMenu(sourceActivity: BottomNavBarActivity): NavMenu {
    val menu = NavMenu()
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_featured)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_featured)
            )
        )
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_top_charts)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_top_charts)
            )
        )
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_myfaces)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_myfaces)
            )
        )
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_explore)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_explore)
            )
        )
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_notifications)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_notifications)
            )
        )
    menu[sourceActivity.getString(R.string.main_bottom_navigation_bar_looks_feed)] =
        NavMenuItem(
            sourceActivity,
            createNavigateIntent(
                sourceActivity,
                sourceActivity.getString(R.string.main_bottom_navigation_bar_looks_feed)
            )
        )
    return menu
}

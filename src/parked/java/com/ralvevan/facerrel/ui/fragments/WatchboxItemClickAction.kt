/*
 * Turns a tap on a watchbox card into an activity launch from the hosting ComposeWatchboxFragment,
 * either the premium screen or the watchface detail screen.
 */
package com.ralvevan.facerrel.ui.fragments

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

import unnamed.WatchboxItem

/**
 * Handles a click on a watchbox card.
 */
class WatchboxItemClickAction(private val receiver: ComposeWatchboxFragment) : (WatchboxItem, Boolean) -> Unit {
    /**
     * requireContext throws IllegalStateException if the fragment is detached when the click
     * arrives.
     */
    override fun invoke(item: WatchboxItem, secondary: Boolean) {

        // A secondary click opens the premium screen, with "watchbox" as the origin and
        // INTERSTITIAL as the source.
        if (secondary) {
            receiver.startActivity(
                GoPremiumActivity.createIntent(receiver.requireContext(), "watchbox", GoPremiumFragment.Source.INTERSTITIAL)
            )
        } else {
            // A primary click opens the detail screen for the tapped item's watchface, labelled
            // "Watchbox".
            val launcherIntent = WatchfaceDetailActivity.createIntent(
                    receiver.requireContext(),
                    item.watchface.id,
                    "Watchbox")
            // The tag is null when the host activity is not a BottomNavBarActivity, and that null
            // is stored as the extra.
            launcherIntent.putExtra(

                    "BottomNavBarclickOrigin",

                    (receiver.activity as? BottomNavBarActivity)?.currentTag)
            // The mode is passed as a string, so the receiving screen must read it back in the
            // same form.
            launcherIntent.putExtra(

                "MyWatchfacesModeExtra",

                MyWatchfacesMode.ADD.toString()
            )
            receiver.startActivity(launcherIntent)
        }
    }
}

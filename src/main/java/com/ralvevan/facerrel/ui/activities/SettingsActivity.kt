package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import com.ralvevan.facerrel.R

/**
 * The phone's settings screen, opened from the drawer, the settings menu item and the detail
 * screens: the settings list (SettingsFragment) under the toolbar, with a back arrow instead of
 * the drawer.
 */
class SettingsActivity : NavigationViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setToolbarTitle(getString(R.string.drawer_settings))
    }

    override fun hidesNavigationDrawer(): Boolean = true

    override fun hasBackNavigation(): Boolean = true
}

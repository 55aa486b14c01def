package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevan.facerrel.R
import unnamed.ActivityLegalInfoBinding
import unnamed.LegalInfoComposables
import unnamed.NavigationHandler
import unnamed.NavigationHandlers

/**
 * The Activity that displays the legal information.
 */
class LegalInfoActivity : BottomNavBarActivity() {
    // UI Components
    lateinit var binding: ActivityLegalInfoBinding

    // Like the other screens over the bar: a tab opens the main screen at that tab.
    override fun getNavigationHandler(): NavigationHandler? = NavigationHandlers.create(this)

    override fun isAuthorWatchfaceListMode(): Boolean {
        return true
    }


    /**
     * Initializes the Activity, binds the layout, and configures the legal info ComposeView.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calls the binding's static inflate(LayoutInflater) reflectively. A missing method throws
        // NoSuchMethodException, and the null receiver is valid because the method is static.
        binding = ActivityLegalInfoBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityLegalInfoBinding
        // Into the bar's content container, as setContentView(layoutResID) does.
        findViewById<ViewGroup>(R.id.containerLayout)!!.addView(binding.root)

        binding.legalInfoComposeView.setContent(LegalInfoComposables.content)

        setToolbarTitle(getString(R.string.title_legal_info))
        // The bottom navigation bar stays hidden while the legal info is shown.
        setNavBarVisible(false)
    }
}

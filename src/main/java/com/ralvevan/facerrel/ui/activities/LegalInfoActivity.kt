package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import com.ralvevan.facerrel.R
import unnamed.ActivityLegalInfoBinding
import unnamed.LegalInfoComposables

/**
 * The Activity that displays the legal information.
 */
class LegalInfoActivity : BottomNavBarActivity() {
    // UI Components
    lateinit var binding: ActivityLegalInfoBinding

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
        setContentView(binding.root)

        binding.legalInfoComposeView.setContent(LegalInfoComposables.content)

        setToolbarTitle(getString(R.string.title_legal_info))
        // The bottom navigation bar stays hidden while the legal info is shown.
        setNavBarVisible(false)
    }
}

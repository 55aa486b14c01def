package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.ralvevan.facerrel.databinding.ActivityWatchfaceSuggestionsBinding
import unnamed.EdgeToEdgeHelper
import unnamed.SuggestionsNavigator

/**
 * This class is a simple wrapper for the suggestions navigator fragment.
 */
class WatchfaceSuggestionsActivity : AppCompatActivity() {

    /** Where the suggestions were opened from ("ExtraMode", by name): the end of registration or of the onboarding. */
    enum class Mode { REGISTER_ONBOARDING, NEW_USER_ONBOARDING }

    lateinit var binding: ActivityWatchfaceSuggestionsBinding

    /**
     * This function starts the activity by creating the view and inserting the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before the commit below, because the
        // fragment is placed in its container view.
        binding = ActivityWatchfaceSuggestionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // The fragment manager creates SuggestionsNavigator from its class with no arguments.
                add(binding.fragmentContainer.id, SuggestionsNavigator::class.java, null)
            }
        }
    }

}

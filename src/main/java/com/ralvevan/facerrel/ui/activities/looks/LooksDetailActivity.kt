package com.ralvevan.facerrel.ui.activities.looks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.ralvevan.facerrel.databinding.ActivityLooksDetailBinding
import unnamed.EdgeToEdgeHelper
import unnamed.LooksDetailFragment

/**
 * This activity is a wrapper for displaying a fragment with detailed information about a look.
 */

class LooksDetailActivity : AppCompatActivity() {

    /**
     * Sets up the view and, when there is no saved state, inserts the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLooksDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this)

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it with its arguments.
        if (savedInstanceState == null) openLooksDetailFragment()
    }

    /**
     * This lets other screens start this activity
     */
    companion object IntentFactory {
        fun createIntent(context: Context, lookId: String): Intent =
            Intent(context, LooksDetailActivity::class.java).apply {
                // This key must match the one read in openLooksDetailFragment and passed on to the
                // fragment.
                putExtra("lookIdExtra", lookId)
            }
    }

    // Open the LooksDetailFragment
    private fun openLooksDetailFragment() {
        // Acquire the extras
        val lookId = intent.getStringExtra("lookIdExtra")
            ?: throw IllegalStateException("Look ID is null when starting LooksDetailActivity")

        // Attach extras to LooksDetailFragment
        val fragment = LooksDetailFragment().apply {
            arguments = Bundle().apply {
                putString("lookIdExtra", lookId)
            }
        }

        supportFragmentManager.commit {
            add(binding.fragmentContainer, fragment, "LooksDetailFragment")
        }
    }

    lateinit var binding: ActivityLooksDetailBinding
}

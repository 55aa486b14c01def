package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import unnamed.EdgeToEdgeHelper

/**
 * Activity that presents the Go Premium information.
 *
 */
class GoPremiumActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_premium)
        EdgeToEdgeHelper.apply(this)

        // Get parameters for fragment
        val entryPoint = intent.getStringExtra("entry_point_key") ?: "unknown_entry_point"
        // The state travels as an ordinal. Sender and receiver must share the enum order, and an
        // out-of-range value throws here.
        val premiumDisplayState = if (intent.hasExtra("premium_display_state")) {
            GoPremiumFragment.DisplayState.values()[
                intent.getIntExtra("premium_display_state", 0)]
        } else { null }

        // Prepare and dynamically initialize a new GoPremiumFragment
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val detectedNodeNames = emptyList<String>()

        val fragment = GoPremiumFragment().apply {
            arguments = (Bundle().apply {
                // The state key is omitted when the intent had none, so the fragment can tell
                // "absent" from the first enum value.
                premiumDisplayState?.let { putInt("premium_display_state", it.ordinal) }
                putString("entry_point_key", entryPoint)
                if (premiumDisplayState == GoPremiumFragment.DisplayState.ONBOARDING) {
                    // detectedNodeNames is always empty here, so the onboarding state receives an
                    // empty list.
                    putStringArrayList("detected_node_names", ArrayList(detectedNodeNames))
                }
            })
        }
        fragmentTransaction.add(R.id.go_premium_fragment_container, fragment, null)
        fragmentTransaction.commit()
    }

    /**
     * A helper object to create an Intent for launching this Activity.
     * This encapsulates the knowledge of the expected "extras" for the Intent.
     */
    object Launcher {
        /**
         * Creates an Intent to launch the GoPremiumActivity.
         *
         * @param context The context from which to create the Intent.
         * @param entryPoint A string identifying where the user came from.
         * @param premiumDisplayState The initial state of the content to display.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            entryPoint: String,
            premiumDisplayState: GoPremiumFragment.DisplayState?
        ): Intent {
            return Intent(context, GoPremiumActivity::class.java).apply {
                // Put required and optional extras into the Intent
                putExtra("entry_point_key", entryPoint)
                // Written as an ordinal under the same keys that onCreate reads.
                premiumDisplayState?.let { putExtra("premium_display_state", it.ordinal) }
            }
        }
    }
}

package unnamed

import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.WebViewActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * A custom implementation of [View.OnClickListener] that handles a click
 * on the terms of service text presented in the Go Premium Fragment. The click opens the
 * terms of service page in a [WebViewActivity].
 *
 * @param fragment        This parameter is an instance of [GoPremiumFragment]
 *                        that holds a reference to the current fragment this click listener belongs to.
 */
class TermsClickListener(val fragment: GoPremiumFragment) : View.OnClickListener {

    /**
     * Launches a web view showing the terms of service page, titled with the
     * terms of service title string.
     *
     * @param view        The clicked view.
     */
    override fun onClick(view: View?) {
        // The title is read at click time, so the fragment must be attached when the click
        // arrives.
        val title = fragment.getString(R.string.settings_legal_terms_title)
        val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
        // These extra key strings have to match the keys that WebViewActivity reads.
        intent.putExtra("WebViewActivitywebViewUrl", "https://www.company.example/terms")
        intent.putExtra("WebViewActivitytitleName", title)
        fragment.startActivity(intent)
    }

}

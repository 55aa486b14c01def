package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.ralvevan.facerrel.tokenwallet.TokenWalletDeveloperActivity

/**
 * The settings entry of the token wallet's developer screen (shown in debug mode): opens
 * TokenWalletDeveloperActivity. [kind] is the settings screen's listener number.
 */
class TokenWalletDeveloperClick(private val fragment: Fragment, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.startActivity(Intent(fragment.requireContext(), TokenWalletDeveloperActivity::class.java))
        return true
    }
}

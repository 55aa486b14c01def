package unnamed

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.MainActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The settings entry that deletes the signed-in account: once confirmed, the settings view model
 * deletes it on the server and signs out, and the app restarts at its main screen as after signing
 * out. [kind] is the settings screen's listener number.
 */
class DeleteAccountClick(private val fragment: Fragment, private val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        AlertDialog.Builder(context)
            .setTitle(R.string.pref_delete_account_title)
            .setMessage(R.string.delete_account_confirm_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.delete_account_confirm) { _, _ -> deleteAccount() }
            .show()
        return true
    }

    private fun deleteAccount() {
        // The same view model as the settings screen's (its fragment's ViewModelStore).
        val viewModel = fragment.getViewModel<SettingsViewModel>()
        val context = fragment.requireContext().applicationContext
        viewModel.scope.launch {
            if (viewModel.deleteAccount()) {
                context.startActivity(
                    Intent(context, MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            } else {
                Toast.makeText(context, R.string.delete_account_failed, Toast.LENGTH_LONG).show()
            }
        }
    }
}

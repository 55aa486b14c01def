/*
 * Suspends while collecting the fragment view model's state whenever the view lifecycle is at
 * least STARTED; collection stops below STARTED and restarts on return. A ShowError event opens an
 * alert dialog that shows the event message, with its button handled by
 * SettingsErrorDialogListener. A Refresh event reloads the preferences.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

suspend fun SettingsFragment.observeViewModelState() {

    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect { event ->
            when (event) {
                is SettingsUiEvent.ShowError -> {
                    AlertDialog.Builder(requireContext()).setTitle(R.string.error_title)
                        .setMessage(event.message)
                        .setPositiveButton(
                            R.string.error_final_dialog_button,
                            SettingsErrorDialogListener(this@observeViewModelState)
                        ).show()
                }

                is SettingsUiEvent.Refresh -> refreshPreferences()
            }
        }
    }

}

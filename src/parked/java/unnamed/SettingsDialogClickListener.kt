/*
 * Dialog click listener that, for any button, launches SettingsDialogConfirmTask with the
 * fragment's view model in that view model's scope; which is ignored.
 */
package unnamed

import android.content.DialogInterface
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import kotlinx.coroutines.launch

class SettingsDialogClickListener(val settingsFragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = settingsFragment.viewModel
        viewModel.scope.launch(block = SettingsDialogConfirmTask(viewModel, null))
    }
}

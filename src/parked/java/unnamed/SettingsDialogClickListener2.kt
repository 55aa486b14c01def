/*
 * Handles a confirmation dialog click, whichever button index it gets, by launching the view
 * model's reset of built-in faces and then dismissing the dialog.
 */
package unnamed

import android.content.DialogInterface
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

class SettingsDialogClickListener2(val fragment: SettingsFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launchCoroutineDefault { viewModel.onResetBuiltInWatchfacesToDefault() }
        dialog.dismiss()
    }
}

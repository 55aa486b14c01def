/*
 * Acts as a no-argument function bound to a ProfileEditActivity receiver. When invoked, it
 * dispatches the started-photo-picking event in a coroutine on the view model's scope, then
 * launches the activity's photo picker with the preference set to images.
 */
package com.ralvevan.facerrel.ui.activities

import kotlinx.coroutines.launch
import unnamed.EditUserStartedPhotoPicking
import unnamed.FunctionReferenceBase
import unnamed.MediaSelection
import unnamed.SettingsHolder

/**
 * Opens the media picker.
 */
class ProfileEditMediaLambda(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), () -> Unit {

    override fun invoke() {
        val self = receiver as ProfileEditActivity
        val mediaOnly = MediaSelection.Kind.IMAGE
        val viewModel = self.viewModel
        // Launched without waiting, so the picker may open before the dispatch completes.
        viewModel.scope.launch {
            viewModel.dispatch(EditUserStartedPhotoPicking)
        }
        self.photoPickerLauncher.launch(
            SettingsHolder().apply {
                this.preference = mediaOnly
            }
        )
    }
}

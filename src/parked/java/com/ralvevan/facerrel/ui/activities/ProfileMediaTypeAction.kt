/*
 * Callback that saves the profile through the receiver activity's view model, then emits an image
 * media type state.
 */
package com.ralvevan.facerrel.ui.activities

import unnamed.MediaType
import unnamed.ProfileMediaTypeState

class ProfileMediaTypeAction(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as ProfileEditActivity).run {
            viewModel.saveProfile()
            mediaTypeEvents.emit(ProfileMediaTypeState(MediaType.Image))
        }
    }
}

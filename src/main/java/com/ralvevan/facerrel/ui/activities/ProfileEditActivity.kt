package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ActivityProfileEditBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ProfileEditContent
import unnamed.ProfileEditViewModel

/**
 * Edits the user profile in a Compose view hosted inside a view-binding layout.
 */
class ProfileEditActivity : AppCompatActivity() {
    lateinit var viewModel: ProfileEditViewModel
    lateinit var binding: ActivityProfileEditBinding

    /**
     * This is registered as a field initializer, so registration happens before the activity is
     * started, which registerForActivityResult requires. The callback reads viewModel. That is
     * only assigned in onCreate, but a result can only arrive after a launch from the UI built
     * there. A null result, or a picture that cannot be read, clears the picked photo.
     */
    @JvmField
    val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            val bytes = uri?.let {
                try {
                    contentResolver.openInputStream(it)?.use { stream -> stream.buffered().readBytes() }
                } catch (e: Exception) {
                    Log.e("ProfileEditActivity", "Unable to read selected profile image")
                    null
                }
            }
            viewModel.updateSelectedMedia(bytes)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@ProfileEditActivity.binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(this@ProfileEditActivity.binding.root)

        // This runs after setContentView, so the inflated root is already attached.
        EdgeToEdgeHelper.apply(this@ProfileEditActivity)

        // The model is bound to this activity's ViewModelStore, so the same instance survives
        // configuration changes.
        viewModel = getViewModel()

        this@ProfileEditActivity.binding.profileEditComposeView.setContent {
            ProfileEditContent(
                viewModel,
                { finish() },
                { openPhotoPicker() },
                { profile -> viewModel.saveProfile(profile) },
                {
                    // Logging out happens before finish, so the screen closes only once logOut has
                    // been called.
                    viewModel.logOut()
                    finish()
                }
            )
        }
    }

    private fun openPhotoPicker() {
        // ImageOnly restricts the system picker to images, so videos are never offered.
        this@ProfileEditActivity.photoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    companion object {
        @JvmField
        val defaultRequestCode: Int = 0
    }
}

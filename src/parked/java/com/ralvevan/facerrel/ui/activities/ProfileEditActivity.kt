package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityProfileEditBinding
import unnamed.ComposeViews
import unnamed.EdgeToEdgeHelper
import unnamed.PhotoPickerContract
import unnamed.ProfileEditContent
import unnamed.ProfileEditViewModel
import unnamed.ReflectionBridge
import unnamed.RegisteredLauncher
import unnamed.ScopeProvider
import unnamed.ViewModelExtras
import unnamed.ViewModelResolver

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
     * there.
     */
    @JvmField
    val photoPickerLauncher: RegisteredLauncher =
        registerForActivityResult(PhotoPickerContract()) { uri ->
            viewModel.updateSelectedMedia(uri)
        } as RegisteredLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@ProfileEditActivity.binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(this@ProfileEditActivity.binding.root)

        // This runs after setContentView, so the inflated root is already attached.
        EdgeToEdgeHelper.apply(this@ProfileEditActivity)

        // Resolve the view model from the dependency scope, bound to this activity's store
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = ScopeProvider.scopeOf(this)
        val viewModelClass = ReflectionBridge.instance.kotlinClassOf(ProfileEditViewModel::class.java)
        // The model is bound to this activity's ViewModelStore, so the same instance survives
        // configuration changes.
        viewModel = ViewModelResolver.resolve(
            viewModelClass,
            store,
            null,
            extras as ViewModelExtras,
            null,
            scope,
            null
        ) as ProfileEditViewModel

        ComposeViews.setContent(this@ProfileEditActivity.binding.profileEditComposeView, this) {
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

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.parse.ParseUser
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    val flowCurrentUserUseCase: FetchCurrentUserUseCase,
    val editUserProfileUseCase: UserProfileUpdater,
    val stringResourceResolver: StringResourceResolver,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val logger: Logger
) : ViewModel() {

    var localImageBytes: ByteArray? = null
    val editState = MutableStateFlow<ProfileEditState?>(null)
    var hasChanges: Boolean = false
    /**
     * No replay and two buffered events. When full, the oldest event is dropped, so emitting never
     * suspends.
     */
    val eventFlow: MutableSharedFlow<ProfileEditEvent> = MutableSharedFlow(0, 2, BufferOverflow.DROP_OLDEST)

    /** The form, filled from the signed-in user once it is fetched (null until then). */
    val lazyValue: Lazy<StateFlow<ProfileEditState?>> = lazy {
        viewModelScope.launch { loadProfile() }
        editState
    }

    private suspend fun loadProfile() {
        // A failed fetch falls back to the user that the Parse client holds.
        val user = flowCurrentUserUseCase.execute() ?: ParseUser.getCurrentUser()
        if (user == null) {
            eventFlow.emit(ProfileEditEvent.Failure(stringResourceResolver.get("snackbar_login_needed")))
            return
        }
        editState.value = ProfileEditState(
            displayName = UserProfile.displayNameOf(user),
            avatarUrl = UserProfile.fileUrlOf(user),
            bio = user.getString("bio").orEmpty(),
            url = user.getString("url").orEmpty(),
            instagramHandle = user.getString("instagramHandle").orEmpty(),
            facebookHandle = user.getString("facebookHandle").orEmpty(),
            twitterHandle = user.getString("twitter_handle").orEmpty(),
            dribbbleHandle = user.getString("dribbbleHandle").orEmpty(),
        )
    }

    /** The picked photo's bytes, or null when the pick was cancelled or unreadable: that clears it. */
    fun updateSelectedMedia(bytes: ByteArray?) {
        localImageBytes = bytes
        hasChanges = true
        editState.value = editState.value?.copy(selectedImage = bytes)
    }

    /** Sends the form's fields and the picked photo; a success closes the screen, a failure is shown. */
    fun saveProfile(profile: UserProfileUpdate) {
        viewModelScope.launch {
            editState.value = editState.value?.copy(isSaving = true)
            val result = editUserProfileUseCase.updateUser(profile, localImageBytes)
            editState.value = editState.value?.copy(isSaving = false)
            when (result) {
                is FetchResult.Success -> {
                    hasChanges = false
                    eventFlow.emit(ProfileEditEvent.Saved)
                }
                is FetchResult.Failure -> {
                    logger.w("Profile update failed: ${result.error.key}")
                    eventFlow.emit(ProfileEditEvent.Failure(stringResourceResolver.get(result.error.key)))
                }
            }
        }
    }

    fun logOut() {
        ParseUser.logOut()
    }

    override fun onCleared() {}
}

/** The profile form's values; [selectedImage] is a newly picked photo that is not sent yet. */
data class ProfileEditState(
    val displayName: String?,
    val avatarUrl: String?,
    val bio: String,
    val url: String,
    val instagramHandle: String,
    val facebookHandle: String,
    val twitterHandle: String,
    val dribbbleHandle: String,
    val selectedImage: ByteArray? = null,
    val isSaving: Boolean = false,
)

sealed class ProfileEditEvent {
    object Saved : ProfileEditEvent()
    class Failure(val message: String) : ProfileEditEvent()
}

/*
 * Shows a profile editing screen driven by a view model's state flow. showEditUser collects
 * lazyState and picks a loading box, the edit form, an error view, or a one-time success callback.
 * showEditForm keeps its own remembered copy of each editable field, seeded from the user, and on
 * Save packs those copies into a UserProfileUpdate for onSaveCalled. Each showTextField keeps its
 * own text state as well and reports every edit upward, so the form's copies change only through
 * these callbacks. Because no remember call has a key, a later different user or fieldValue does
 * not reset values already held.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

object EditUserScreen {
    /**
     * Shows a label and a single-line text field side by side, with the weights 0.3 and 0.7
     * splitting the row 3:7. fieldValue only seeds the text at first composition, and null starts
     * as an empty string. Each keystroke goes first to onFieldChanged and then into the local
     * state, so the caller and the field hold the same text.
     */
    @JvmStatic
    @Composable
    fun showTextField(
        fieldTitle: String,
        fieldHint: String,
        fieldValue: String?,
        onFieldChanged: (String) -> Unit
    ) {
        val text = remember { mutableStateOf(fieldValue ?: "") }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                fieldTitle,
                modifier = Modifier.weight(0.3f),
                fontSize = 18.sp,
                textAlign = TextAlign.End
            )

            Spacer(modifier = Modifier.height(4.dp))

            TextField(
                modifier = Modifier.weight(0.7f),
                value = text.value,
                onValueChange = {
                    onFieldChanged(it)
                    text.value = it
                },
                label = { Text(fieldHint) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true,
                colors = TextFieldDefaults.colors()
            )
        }
    }


    /**
     * Maps the view model's state to the screen. collectAsState starts from Loading, so the first
     * frame shows the progress box until the flow emits a value. Success shows the form with no
     * message. Failure shows the form with the failure message when a last successful user exists.
     * Otherwise it shows only an exit icon and the message.
     */
    @JvmStatic
    @Composable
    fun showEditUser(
        viewModel: ProfileEditViewModel,
        onCloseCalled: () -> Unit,
        onPhotoPickerClicked: () -> Unit,
        onSaveCalled: (UserProfileUpdate) -> Unit,
        onSaveSuccessful: () -> Unit
    ) {

        when (val state = viewModel.lazyState.collectAsState(EditUserViewState.Loading).value) {
            is EditUserViewState.Loading -> {
                ProgressIndicatorBox()
            }

            is EditUserViewState.Success -> {
                val user = state.user
                showEditForm(
                    user,
                    state.temporaryAvatarChange,
                    null,
                    onCloseCalled,
                    onPhotoPickerClicked,
                    onSaveCalled
                )
            }

            is EditUserViewState.Failure -> {
                // Failure keeps the last loaded user, so an error after a save attempt keeps the
                // form on screen with the message, not a blank error view.
                val user = state.lastSuccessfulUser
                if (user != null) {
                    showEditForm(
                        user,
                        state.temporaryAvatarChange,
                        state.message,
                        onCloseCalled,
                        onPhotoPickerClicked,
                        onSaveCalled
                    )
                } else {
                    // With no user ever loaded there is no form to show, so only a way to close
                    // and the message remain.
                    Column {
                        Box(
                            Modifier.fillMaxWidth()
                        ) {
                            Image(
                                painterResource(id = R.drawable.exit_icon),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .clickable { onCloseCalled() },
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                        LayoutStyle(message = state.message)
                    }
                }
            }

            // Idle ends the screen. The callback runs once each time the state becomes Idle, not on
            // each recomposition.
            EditUserViewState.Idle -> {
                LaunchedEffect(Unit) {
                    onSaveSuccessful()
                }
            }
        }
    }


    /**
     * Builds the form for one user. temporaryAvatarChange, when non-null, is shown in place of the
     * stored profile image. infoMessage, when non-null, appears above the Save button.
     */
    @JvmStatic
    @Composable
    fun showEditForm(
        user: UserProfile2,
        temporaryAvatarChange: ByteArray?,
        infoMessage: String?,
        onCloseCalled: () -> Unit,
        onPhotoPickerClicked: () -> Unit,
        onSaveCalled: (UserProfileUpdate) -> Unit
    ) {
        // These states are the values Save sends. Null bio and social handles start as empty
        // strings, and url is taken as stored. A field the user never touches is sent with this
        // starting value.
        val bio = remember { mutableStateOf(user.bio ?: "") }
        val url = remember { mutableStateOf(user.url) }
        val instagramHandle = remember { mutableStateOf(user.userSocials.instagramHandle ?: "") }
        val facebookHandle = remember { mutableStateOf(user.userSocials.facebookHandle ?: "") }
        val twitterHandle = remember { mutableStateOf(user.userSocials.twitterHandle ?: "") }
        val dribbleHandle = remember { mutableStateOf(user.userSocials.dribbleHandle ?: "") }

        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { onCloseCalled() },
                    tint = colorResource(id = 2131099821)
                )
            }

            // Tapping anywhere on the avatar, including the badge drawn over it, calls
            // onPhotoPickerClicked. Showing the chosen image depends on the caller passing it back
            // as temporaryAvatarChange.
            Box(
                modifier = Modifier.clickable { onPhotoPickerClicked() }
            ) {
                AsyncImage(
                    // a freshly picked avatar wins over the stored one; the drawable is the fallback
                    model = temporaryAvatarChange ?: user.profileImage?.url ?: 2131231695,
                    contentDescription = null,
                    modifier = Modifier.size(100.dp).clip(CircleShape)
                )
                // Draws a 32 dp circular badge over the avatar's bottom-end corner, with a 16 dp
                // icon centred in it.
                Box(
                    modifier = Modifier
                        .background(colorResource(id = 2131099808), CircleShape)
                        .size(32.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = 0.dp, y = 0.dp)
                ) {
                    Image(
                        painterResource(id = 2131231299),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp).align(Alignment.Center)
                    )
                }
            }

            // The field is seeded from user.bio, not from bio.value. Both start from the same
            // value, and after that bio changes only through this callback.
            showTextField(
                "Bio",
                "Tell something about yourself",
                user.bio,
                onFieldChanged = { bio.value = it }
            )

            Spacer(modifier = Modifier.height(8.dp))

            showTextField(
                "URL",
                "Your personal website URL",
                user.url,
                onFieldChanged = { url.value = it }
             )

            Spacer(modifier = Modifier.height(8.dp))

            showTextField(
                "Instagram",
                "Your Instagram handle",
                user.userSocials.instagramHandle,
                onFieldChanged = { instagramHandle.value = it }
            )

            Spacer(modifier = Modifier.height(8.dp))

            showTextField(
                "Facebook",
                "Your Facebook handle",
                user.userSocials.facebookHandle,
                onFieldChanged = { facebookHandle.value = it }
            )

            Spacer(modifier = Modifier.height(8.dp))

            showTextField(
                "X",
                "Your X handle",
                user.userSocials.twitterHandle,
                onFieldChanged = { twitterHandle.value = it }
            )

            Spacer(modifier = Modifier.height(8.dp))

            showTextField(
                "Dribble",
                "Your Dribble handle",
                user.userSocials.dribbleHandle,
                onFieldChanged = { dribbleHandle.value = it }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Success always passes null here, so a message appears only on the Failure path.
            if (infoMessage != null) {
                InfoMessage(infoMessage = infoMessage)
                Spacer(modifier = Modifier.height(8.dp))
            }

            Row(horizontalArrangement = Arrangement.Center) {
                // Save reads the six states at click time, in the order bio, url, Instagram,
                // Facebook, X, Dribble. For example, if a user changes only the Instagram field to
                // "abc", every other value is sent as it was first seeded. Whether the save
                // succeeded is not known here; it shows up later as a new view model state.
                Button(
                    onClick = {
                        onSaveCalled(
                            UserProfileUpdate(
                                bio.value,
                                url.value,
                                instagramHandle.value,
                                facebookHandle.value,
                                twitterHandle.value,
                                dribbleHandle.value
                            )
                        )
                    },
                    text = "Save"
                )
            }
        }
    }

}

/*
 * Renders the profile editor from the view model's state and routes every user action to the
 * caller's callbacks. The state flow inside viewModel.lazyValue drives what is drawn, while a
 * separate effect collects the one-off eventFlow to close the screen or show an error line. Field
 * edits stay in local Compose state until Save builds a UserProfileUpdate from them; the view
 * model only supplies the starting values, the picked image and the saving flag.
 */
package unnamed

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.R

/**
 * The profile form: photo, bio, website and social handles, saved with [onSave]; [onClose] leaves
 * without saving and is also called once a save succeeded.
 */
@Composable
fun ProfileEditContent(
    viewModel: ProfileEditViewModel,
    onClose: () -> Unit,
    onPickPhoto: () -> Unit,
    onSave: (UserProfileUpdate) -> Unit,
    onLogOut: () -> Unit,
) {
    // A null state means the user's values have not arrived yet; the form then shows only the
    // header, any message and a loading indicator.
    val state by viewModel.lazyValue.value.collectAsState()
    var message by remember { mutableStateOf<String?>(null) }
    // Keyed on the view model, so a different view model restarts the collection; a Failure's
    // message stays on screen until a later failure replaces it.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                ProfileEditEvent.Saved -> onClose()
                is ProfileEditEvent.Failure -> message = event.message
            }
        }
    }
    // Copied into a local val so the null check below can smart-cast it, which the delegated state
    // property does not allow.
    val form = state
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
            Text(stringResource(R.string.profile_edit_title), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        }
        message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (form == null) {
            LoadingIndicator()
            // Returns only from the Column's content lambda, so nothing below the indicator is
            // composed until a form arrives.
            return@Column
        }
        // The form keeps its own copy of the fields, taken when the user's values arrive.
        var bio by remember(form.bio) { mutableStateOf(form.bio) }
        // Each field is keyed on its incoming value: if the view model later delivers a different
        // value, the local edit is dropped and replaced by the new one.
        var url by remember(form.url) { mutableStateOf(form.url) }
        var instagram by remember(form.instagramHandle) { mutableStateOf(form.instagramHandle) }
        var facebook by remember(form.facebookHandle) { mutableStateOf(form.facebookHandle) }
        var twitter by remember(form.twitterHandle) { mutableStateOf(form.twitterHandle) }
        var dribbble by remember(form.dribbbleHandle) { mutableStateOf(form.dribbbleHandle) }

        val photoModifier = Modifier.size(96.dp).clip(CircleShape)
        // Decodes the picked photo's bytes on each recomposition; when nothing is picked, or
        // decodeByteArray cannot decode the bytes and gives null, the avatar URL is shown instead.
        val picked = form.selectedImage?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (picked != null) {
            Image(picked.asImageBitmap(), form.displayName, photoModifier, contentScale = ContentScale.Crop)
        } else {
            NetworkImage(form.avatarUrl, form.displayName, photoModifier, ContentScale.Crop)
        }
        TextButton(onClick = onPickPhoto) { Text(stringResource(R.string.profile_edit_photo)) }
        form.displayName?.let { Text(it, style = MaterialTheme.typography.titleMedium) }

        OutlinedTextField(bio, { bio = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_bio)) })
        OutlinedTextField(url, { url = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_website)) })
        OutlinedTextField(instagram, { instagram = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_instagram)) })
        OutlinedTextField(facebook, { facebook = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_facebook)) })
        OutlinedTextField(twitter, { twitter = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_twitter)) })
        OutlinedTextField(dribbble, { dribbble = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.profile_edit_dribbble)) })

        // Sends the locally edited values, not the form's originals; the button is disabled while
        // isSaving is true, so a second tap cannot start another save.
        Button(
            onClick = { onSave(UserProfileUpdate(bio, url, instagram, facebook, twitter, dribbble)) },
            enabled = !form.isSaving,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.generic_save)) }
        TextButton(onClick = onLogOut, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.generic_sign_out)) }
    }
}

/*
 * Builds the navigation drawer as one scrolling column of rows, from the view model's UI state and
 * its stream of sync events. Each row's click calls one ContentHost method. The account row, the
 * watch-format help row, the last-synced face row and the AI creation rows appear only when their
 * conditions hold. DrawerEntry draws every row, and toDrawerUser turns the Parse user into the
 * User that openProfileOrRegister takes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.parse.ParseUser
import com.ralvevan.facerrel.R

/**
 * The navigation drawer: who is signed in, the watch, the face last synced to it, and the entries
 * that open the app's other screens through [host].
 */
@Composable
fun ComposeScreen(viewModel: DrawerViewModel, host: ContentHost) {
    val state by viewModel.uiState.collectAsState()
    // The stream starts from Cleared, so no synced-face row shows before the first sync event
    // arrives.
    val syncEvent by viewModel.syncEvents.collectAsState(initial = SyncEvent.Cleared)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
        val user = state.user
        // The account row needs both a LoggedIn state and a loaded user. Otherwise the guest row
        // opens registration with a null user. A user with no username still gets the guest label.
        if (state.userState is AuthState.LoggedIn && user != null) {
            DrawerEntry(user.username ?: stringResource(R.string.drawer_guest_user)) {
                host.openProfileOrRegister(user.toDrawerUser(), false)
            }
        } else {
            DrawerEntry(stringResource(R.string.drawer_guest_user), stringResource(R.string.drawer_sign_in_register)) {
                host.openProfileOrRegister(null, false)
            }
        }
        HorizontalDivider()
        DrawerEntry(stringResource(R.string.drawer_device), state.device?.name) { host.startDeviceSelectionOnboarding() }
        // A null device fails this check, so the help row is hidden when no watch is chosen.
        if (state.device?.devicePlatform == DevicePlatform.WEAR_WFF) {
            DrawerEntry(stringResource(R.string.drawer_menu_wff_info), stringResource(R.string.drawer_menu_wff_info_learn_more)) {
                host.openCompatibilityHelp()
            }
        }
        (syncEvent as? SyncEvent.Synced)?.watchface?.let { face ->
            DrawerEntry(face.title) { host.openWatchfaceDetail(face) }
        }
        HorizontalDivider()
        DrawerEntry(stringResource(R.string.drawer_get_facer_premium), stringResource(R.string.drawer_get_facer_premium_subtitle)) {
            host.openGoPremium()
        }
        DrawerEntry(stringResource(R.string.drawer_get_facer_plus), stringResource(R.string.drawer_get_facer_plus_subtitle)) {
            host.openGoPlus()
        }
        // The creator and token wallet rows appear or disappear together.
        if (state.aiCreationEnabled) {
            DrawerEntry(stringResource(R.string.drawer_creator), stringResource(R.string.drawer_creator_subtitle)) { host.openAiCreation() }
            DrawerEntry(stringResource(R.string.drawer_token_wallet)) { host.openTokenWallet() }
        }
        HorizontalDivider()
        DrawerEntry(stringResource(R.string.drawer_settings)) { host.openSettings() }
        // getValue throws if helpUrls lacks the key, and it does so only on click, not while the
        // drawer is composed.
        DrawerEntry(stringResource(R.string.drawer_help_item)) { host.openUrl(viewModel.helpUrls.getValue("help_center")) }
        DrawerEntry(stringResource(R.string.drawer_facebook_item)) { host.openUrl(viewModel.helpUrls.getValue("facebook")) }
        DrawerEntry(stringResource(R.string.drawer_instagram_item)) { host.openUrl(viewModel.helpUrls.getValue("instagram")) }
        DrawerEntry(stringResource(R.string.drawer_legal_information)) { host.openLegalInfo() }
        Text(state.versionLabel, Modifier.padding(16.dp), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun DrawerEntry(title: String, subtitle: String? = null, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margin is also tappable.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Only the object id, the display_name field, the email and the username come from the Parse user.
 * Every other argument is null, empty or false.
 */
private fun ParseUser.toDrawerUser(): User = User(
    objectId, getString("display_name"), null, null, null, null, null, null, emptyList(), null, false,
    null, null, email, null, null, null, username, null, null, null, null, null, null,
)

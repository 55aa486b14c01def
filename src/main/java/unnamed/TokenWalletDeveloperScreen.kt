/*
 * Shows a developer screen for the token wallet: it collects the view model's state and status,
 * asks it to refresh, and fills a padded LazyColumn under a top bar with a back button, using the
 * list-building lambda from DeveloperActions. LabeledTextButton is a full-width, test-tagged text
 * button whose label comes from a string resource.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TokenWalletDeveloperScreen(
    viewModel: TokenWalletViewModel,
    onBack: () -> Unit,
    onShop: () -> Unit
) {
    val state = viewModel.state.collectAsState()
    val status = viewModel.status.collectAsState()

    // Keyed on viewModel, so refresh runs on the first composition and again only when a different
    // view model is passed, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.refresh() }

    val entitlements = state.value.wallet
    // Actions are disabled while a load is in progress.
    val enabled = !state.value.loading

    Scaffold(
        modifier = Modifier.testTag("token_wallet_developer"),
        topBar = {
            TopAppBar(title = {
                Text(
                    text = stringResource(R.string.developer_screen_header_title)
                )
            }, navigationIcon = {
                BackButtonContent(onBack = onBack)
            })
        },
        containerColor = ScreenBackgroundColor
    ) { padding ->
        val actions = remember(state, entitlements, enabled, onShop, viewModel, status) {
            // The lambda is rebuilt only when a key changes. state and status are the State
            // holders themselves, so wallet and loading changes reach the keys through
            // entitlements and enabled.
            DeveloperActions(state, status, entitlements, viewModel, onShop, enabled)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = actions
        )
    }
}

@Composable
fun LabeledTextButton(
    @StringRes labelRes: Int, testTag: String, enabled: Boolean, onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().testTag(testTag),
        enabled = enabled
    ) {
        Text(stringResource(labelRes), fontSize = 17.sp)
    }
}

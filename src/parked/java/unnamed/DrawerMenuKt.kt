/*
 * Builds a scrollable navigation drawer in Jetpack Compose from two view-model flows and a set of
 * click callbacks. showDrawerMenu collects the current-user flow and the connected-device flow
 * into Compose state, each with a placeholder initial value, and passes both to showDrawerContent.
 * showDrawerContent stacks a profile row, a watch-face pill, a device pill, an optional update
 * prompt and a rounded card of menu entries and footer links. One flag, derived from the device
 * and its platform, decides several of these branches at once. The composables keep no state of
 * their own beyond the scroll position, and every tap is forwarded to a UserInfoScreenCallbacks
 * method, often with the current state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Shows a label and the synced watch face's title, or a fixed placeholder title when t is null. A
 * preview is drawn only for a non-null face, so the null case is a text-only row.
 */
@Composable
fun showWatchFaceInfo(t: Watchface?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width the preview leaves. A long title is then
        // cut to one line with an ellipsis instead of pushing the preview out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            Text(
                text = "Watch face",
                color = colorResource(id = R.color.gray_400),
                fontSize = dpToSp(dimensionResource(id = R.dimen.font_size_label)),
                fontWeight = AppTextStyles.headline.style.fontWeight
            )
            Text(
                text = t?.title ?: "No watch face synced",
                color = colorResource(id = R.color.gray_01),
                fontSize = dpToSp(dimensionResource(id = R.dimen.font_size_label)),
                fontWeight = AppTextStyles.subtitle.style.fontWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        if (t != null) {
            // The preview is drawn without animation and with fixed size arguments, so it stays
            // static inside the small pill.
            ShowContent(item = t, hardLimit = 35, frame = ContentFrame(6, 8.dp), animate = false)
        }
    }
}

/**
 * Maps each ComposeState case to pill content: Loading shows a spinner, Empty shows the null
 * placeholder, and Synced shows the synced face. The click handler receives the whole state
 * whatever the case, so onCurrentWatchfaceClick must also cope with Loading and Empty.
 */
@Composable
fun showUserInfo(state: ComposeState, callbacks: UserInfoScreenCallbacks) {
    DrawerMenuUserInfoPillView(
        content = {
            when (state) {
                is ComposeState.Loading -> {
                    Row(horizontalArrangement = Arrangement.e) {
                        // Two spacers of equal weight split the free width evenly, which centres
                        // the 40dp spinner horizontally.
                        Spacer(modifier = Modifier.weight(1f))
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp),
                            color = colorResource(id = R.color.black5)
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                is ComposeState.Empty -> showWatchFaceInfo(t = null)
                is ComposeState.Synced -> showWatchFaceInfo(t = state.watchface)
            }
        },
        onClick = { callbacks.onCurrentWatchfaceClick(state) }
    )
}

/**
 * Device pill with a header label, a status line drawn by UserInfoPillStatus, and the logo of
 * state.device on the right. enabled is passed straight to the status line. The end padding is
 * only 2dp against 16dp at the start, which leaves room for the 50dp logo.
 */
@Composable
fun showUserInfoPill(state: DrawerMenuViewState, callbacks: UserInfoScreenCallbacks, enabled: Boolean) {
    DrawerMenuUserInfoPillView(
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.your_wear_info),
                        color = colorResource(id = R.color.gray_400),
                        fontSize = dpToSp(dimensionResource(id = R.dimen.font_size_label)),
                        fontWeight = AppTextStyles.headline.style.fontWeight
                    )
                    // The status line is placed in a full-width BoxWithConstraints, bounded by the
                    // column width left beside the logo.
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        UserInfoPillStatus(state = state, enabled = enabled)
                    }
                }
                // The logo comes from state.device.logo.drawableRes, so the placeholder
                // KnownDevice.Generic from showDrawerMenu must also resolve to a drawable.
                Image(
                    painter = painterResource(id = state.device.logo.drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
            }
        },
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 2.dp, bottom = 8.dp),
        onClick = { callbacks.onDeviceClick() }
    )
}

/**
 * Both flows start from placeholder values, so the drawer can be drawn before either flow emits.
 * The watch-face pill shows its spinner until connectedDevicesFlow delivers a real state.
 */
@Composable
fun showDrawerMenu(viewModel: HomeViewModel, callbacks: UserInfoScreenCallbacks) {
    val drawerMenuViewState by viewModel.flowCurrentUser
        .collectAsState(
            initial = DrawerMenuViewState(
                UserState.Basic(false),
                null,
                KnownDevice.Generic,
                false,
                emptyMap(),
                "N/A"
            )
        )
    val connectedDevice by viewModel.connectedDevicesFlow
        .collectAsState(initial = ComposeState.Loading)
    // getStoreUrl is passed as a function reference. showDrawerContent therefore takes only values
    // and lambdas and never holds the HomeViewModel.
    showDrawerContent(
        state = drawerMenuViewState,
        currentWatchfaceState = connectedDevice,
        callbacks = callbacks,
        getStoreUrl = viewModel::getStoreUrl
    )
}

@Composable
fun showDrawerContent(
    state: DrawerMenuViewState,
    currentWatchfaceState: ComposeState,
    callbacks: UserInfoScreenCallbacks,
    getStoreUrl: (ConnectedDevice) -> String
) {
    // verticalScroll comes before padding. The 16dp top gap is therefore part of the scrolled
    // content and moves with it, while the background fills the whole viewport.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.drawer_background))
            .verticalScroll(rememberScrollState())
            .padding(top = 16.dp)
    ) {
        // True only when the device is a platform device whose platform is not ready. Its
        // negation is passed as signedIn to the profile row and as enabled to the device pill. It also
        // chooses between the update prompt below and the sync status block inside the card.
        val loggedOut = isPlatformDevice(state.device) && !isPlatformReady(state.device.platform)
        showWatchFaceDetails(
            currentUser = state.currentUser,
            callbacks = callbacks,
            signedIn = !loggedOut
        )
        Spacer(modifier = Modifier.height(8.dp))
        showUserInfo(currentWatchfaceState, callbacks)
        Spacer(modifier = Modifier.height(8.dp))
        showUserInfoPill(state, callbacks, !loggedOut)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
        // Worked case: a platform device whose platform is not ready gives loggedOut = true. That
        // shows this prompt, hides the sync block, sends signedIn = false and draws the device
        // pill as not enabled. A device that is not a platform device always gives false, whatever
        // its platform state.
        if (loggedOut) {
            // The prompt and its action are two spans of one Text. The clickable modifier covers
            // the whole text, not just the action span.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = colorResource(id = AppTextStyles.body.colorRes))) {
                        append(stringResource(id = R.string.update_prompt))
                    }
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.black5),
                            fontWeight = FontWeight.d
                        )
                    ) {
                        append(stringResource(id = R.string.update_action))
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .clickable { callbacks.onUpdateClick() },
                color = colorResource(id = AppTextStyles.body.colorRes),
                style = AppTextStyles.body.style
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
        }
        // Rounded card holding the menu entries and the footer
        Column(
            modifier = Modifier.background(
                Color.d,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            )
        ) {
            // When loggedOut is true, the sync block and its divider are both left out, so the
            // card starts with the spacer below.
            if (!loggedOut) {
                showSyncStatus(state, callbacks)
                Spacer(modifier = Modifier.height(16.dp))
                MenuDivider(modifier = Modifier.padding(horizontal = 16.dp))
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
            // getStoreUrl runs only when the entry is tapped, using the device captured in state
            // at the last recomposition.
            DrawerMenuItem(
                iconRes = R.drawable.ic_artistic,
                title = stringResource(id = R.string.artistic),
                titleStyle = MenuTextStyles.item,
                subtitle = stringResource(id = R.string.description_content),
                subtitleStyle = MenuTextStyles.caption,
                onClick = { callbacks.onOpenStoreClick(getStoreUrl(state.device)) }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
            MenuDivider(modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
            // This entry passes the full drawer state to its callback. The apply-to-OS entry below
            // passes nothing.
            DrawerMenuItem(
                iconRes = R.drawable.ic_supported_watch,
                title = stringResource(id = R.string.supported_watch),
                titleStyle = MenuTextStyles.item,
                onClick = { callbacks.onSupportedWatchesClick(state) }
            )
            DrawerMenuItem(
                iconRes = R.drawable.ic_apply_to_os,
                title = stringResource(id = R.string.apply_to_os),
                titleStyle = MenuTextStyles.item,
                onClick = { callbacks.onApplyToOsClick() }
            )
            Spacer(modifier = Modifier.height(16.dp))
            MenuDivider(modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
            Text(
                text = stringResource(id = R.string.reboot_watch),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(id = MenuTextStyles.item.colorRes),
                style = MenuTextStyles.item.style
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Padding comes before size and clickable, so the 16dp gap after each icon is not part
            // of its 32dp tap area. Each icon hands the current state to its own callback.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_footer_first),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(32.dp)
                        .clickable { callbacks.onFirstFooterIconClick(state) }
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_footer_second),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(32.dp)
                        .clickable { callbacks.onSecondFooterIconClick(state) }
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_footer_third),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(32.dp)
                        .clickable { callbacks.onThirdFooterIconClick(state) }
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_footer_fourth),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(32.dp)
                        .clickable { callbacks.onFourthFooterIconClick(state) }
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
            // The click modifier is applied before the horizontal padding, so the 16dp side
            // margins also respond to taps.
            Text(
                text = stringResource(id = R.string.footer_link) + " >",
                modifier = Modifier
                    .clickableWithoutRipple { callbacks.onFooterLinkClick() }
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.text_secondary),
                fontSize = 16.sp,
                fontWeight = FontWeight.e
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The version string is taken from state as is. Before the user flow emits, it is
            // whatever the initial state in showDrawerMenu carries.
            Text(
                text = state.appVersion,
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                color = colorResource(id = R.color.gray_01),
                fontSize = 14.sp,
                fontWeight = FontWeight.d
            )
        }
    }
}

/**
 * Profile row: avatar, name, email and a chevron, all in one tappable row. The click forwards
 * currentUser, which may be null, together with signedIn, so the callback decides what to do for
 * anonymous or logged-out users.
 */
@Composable
fun showWatchFaceDetails(
    currentUser: UserProfile2?,
    callbacks: UserInfoScreenCallbacks,
    signedIn: Boolean
) {
    Row(
        modifier = Modifier
            .clickableWithoutRipple { callbacks.onProfileClick(currentUser, signedIn) }
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One modifier is shared, so the remote avatar and the fallback icon get the same size and
        // circular clip. AsyncImage returns Unit, which is non-null, so the let block yields a
        // value whenever a URL exists. The elvis fallback therefore runs only when the user, the
        // avatar or its URL is null.
        val avatarModifier = Modifier
            .size(dimensionResource(id = R.dimen.avatar_size))
            .clip(CircleShape)
        // Falls back to the placeholder icon when there is no avatar
        currentUser?.avatar?.url?.let { url ->
            AsyncImage(
                model = url,
                contentDescription = "",
                modifier = avatarModifier
            )
        } ?: Image(
            painter = painterResource(id = R.drawable.ic_icon1),
            contentDescription = null,
            modifier = avatarModifier
        )
        // Each text falls back on its own. A user with a name but a null email shows the name
        // above the default subscribe caption, and a null user shows both defaults.
        val defaultTitle = stringResource(id = R.string.subscribe_title)
        val defaultCaption = stringResource(id = R.string.subscribe_caption)
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
        ) {
            Text(
                text = currentUser?.name ?: defaultTitle,
                color = colorResource(id = R.color.gray_400),
                style = AppTextStyles.title.style
            )
            Text(
                text = currentUser?.email ?: defaultCaption,
                color = colorResource(id = R.color.text_secondary),
                fontSize = 14.sp,
                fontWeight = FontWeight.d
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null
        )
    }
}

/**
 * Two status entries, one chosen by isPlus and one by isAuthenticated. Both pass isActive = true
 * whatever the user state. Example: a plus user who is not authenticated gets in_line with
 * status_enabled, then auth_off with auth_off_caption. The two "on" captions share status_enabled.
 */
@Composable
fun showSyncStatus(state: DrawerMenuViewState, callbacks: UserInfoScreenCallbacks) {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_medium)))
    val title = if (state.userState.isPlus())
        stringResource(id = R.string.in_line)
    else
        stringResource(id = R.string.in_offline)
    val userState = state.userState
    val caption = if (userState.isPlus())
        stringResource(id = R.string.status_enabled)
    else
        stringResource(id = R.string.in_offline_caption)
    // This entry takes an animation resource where the other menu entries take a static icon.
    DrawerMenuItem(
        animationRes = R.raw.sync_animation,
        title = title,
        titleStyle = MenuTextStyles.option,
        subtitle = caption,
        subtitleStyle = MenuTextStyles.caption,
        isActive = true,
        onClick = { callbacks.onPlusClick() }
    )
    Spacer(modifier = Modifier.height(8.dp))
    val authTitle = if (userState.isAuthenticated())
        stringResource(id = R.string.auth_on)
    else
        stringResource(id = R.string.auth_off)
    val authCaption = if (userState.isAuthenticated())
        stringResource(id = R.string.status_enabled)
    else
        stringResource(id = R.string.auth_off_caption)
    DrawerMenuItem(
        iconRes = R.drawable.ic_auth,
        title = authTitle,
        titleStyle = MenuTextStyles.option,
        subtitle = authCaption,
        subtitleStyle = MenuTextStyles.caption,
        isActive = true,
        onClick = { callbacks.onAuthenticateClick() }
    )
    // The trailing 8dp spacer, together with the 16dp spacer the caller adds, separates the auth
    // entry from the divider that follows.
    Spacer(modifier = Modifier.height(8.dp))
}

/*
 * Builds the Compose pieces of a watchface detail screen: a thumbnail card, a related-faces row,
 * chip sections for features and tags, a designer header with a follow control, a release-date
 * row, a favorite/comments/share action row, and the screen that assembles them.
 * WatchfaceDetailScreen owns the scroll state and the sync-sheet flags, passes the loaded state
 * and callbacks to a lazy list, and overlays an animated sync sheet at the bottom. The section
 * composables hold no state of their own. They render what they are given and report taps upward
 * through lambdas, mostly as a single id or label string.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

@Composable
fun WatchfaceCard(product: TargetProduct, onClick: () -> Unit) {
    // The card is a fixed 100dp wide, and the whole column, thumbnail and text alike, is one click
    // target.
    Column(
        modifier = Modifier
            .width(100.dp)
            .background(Color.Transparent, RectangleShape)
            .clickable(onClick = onClick)
    ) {
        WatchfaceThumbnail(watchface = product.watchface, size = 100.dp, circular = true)
        Column(modifier = Modifier.padding(top = 8.dp)) {
            val watchface = product.watchface
            Text(
                text = watchface.title,
                color = colorResource(2131099951),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Premium-only takes precedence over the price label. A premium-only face that also
            // carries PriceLabel.Amount still shows the premium string, not the amount. Only
            // non-premium faces reach the when over PriceLabel.
            val subtitle = if (watchface.isPremiumOnly) {
                stringResource(2131887084)
            } else {
                // The when is exhaustive over the three PriceLabel cases. Free and Purchased show
                // fixed resource strings, while Amount shows its own preformatted text unchanged.
                when (val priceLabel = product.priceLabel) {
                    is PriceLabel.Free -> stringResource(2131887082)
                    is PriceLabel.Purchased -> stringResource(2131887086)
                    is PriceLabel.Amount -> priceLabel.text
                }
            }
            Text(
                text = subtitle,
                color = colorResource(2131099804),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun RelatedFacesSection(
    watchfaceId: String,
    creatorName: String?,
    relatedFacesState: RelatedFacesState,
    onClick: (String) -> Unit,
) {
    val sectionTitle = DetailTypography.sectionTitle
    // A null, empty or whitespace-only creatorName falls back to the generic heading. Any other
    // value is formatted into the by-author string.
    Text(
        text = if (creatorName.isNullOrBlank()) stringResource(R.string.related_default) else stringResource(R.string.related_by_author, creatorName),
        color = colorResource(sectionTitle.colorRes),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        style = sectionTitle.style,
    )
    when (relatedFacesState) {
        is RelatedFacesState.Loading -> Text(
            text = "Loading related faces",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(2131099956),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        is RelatedFacesState.Success -> {
            // Drops the face being viewed, matched by watchface id, so the row never links back to
            // the current screen. If the list holds only that face, the filtered list is empty and
            // the empty message below is shown.
            val related = relatedFacesState.watchfaceProducts.filterNot { it.watchface.id == watchfaceId }
            // The empty check runs after filtering, so "No related faces yet" covers both an empty
            // Success list and a list that contained only the current face.
            if (related.isEmpty()) {
                Text(
                    text = "No related faces yet",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(2131099956),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            } else {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each card reports only the watchface id of its own product, so onClick
                    // receives a String id and never the full product.
                    items(related) { product ->
                        WatchfaceCard(product) { onClick(product.watchface.id) }
                    }
                }
            }
        }
        is RelatedFacesState.Failure -> Text(
            text = relatedFacesState.message,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(2131099956),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipSection(title: String, chips: ArrayList<ChipValue>, onClick: (String) -> Unit) {
    val sectionTitle = DetailTypography.sectionTitle
    Text(
        text = title,
        color = colorResource(sectionTitle.colorRes),
        modifier = Modifier.padding(bottom = 8.dp),
        style = sectionTitle.style,
    )
    // FlowRow wraps chips onto new lines when they overflow the width, with 8dp gaps both between
    // chips and between rows. The 20dp bottom padding separates this section from whatever follows
    // it.
    FlowRow(
        modifier = Modifier.padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips are drawn in list order, and each one receives the same onClick lambda.
        chips.forEach { chip -> DetailChip(chip, onClick) }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DesignerHeader(
    state: WatchfaceDetailUiState.Loaded,
    onOpenProfile: (String) -> Unit,
    onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit,
) {
    // The whole row, avatar and name included, opens the creator's profile by uid. The follow
    // button inside it has its own click handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onOpenProfile(state.watchface.creator.uid) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val user = state.watchface.creator
        // The same drawable is used for both the loading and the failure placeholder, so a slow
        // load and a failed avatar look the same.
        GlideImage(
            model = user.avatar?.url,
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
            loading = placeholder(2131231749),
            failure = placeholder(2131231749),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight makes the name column take all the width left over after the avatar and the
        // follow button, so long names are ellipsized instead of pushing the button off screen.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val nameStyle = DetailTypography.designerName
                // A null name is shown as "N/A".
                Text(
                    text = user.name ?: "N/A",
                    color = colorResource(nameStyle.colorRes),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = nameStyle.style,
                )
                // The verified icon is drawn only for FollowStatus.VERIFIED. Its tint is
                // Unspecified so the drawable keeps its own colors.
                if (user.verified == FollowStatus.VERIFIED) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_verified),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified,
                    )
                }
            }
            // The badge line and its 2dp spacer appear only when badgeLabel returns non-null,
            // which happens just for BRAND and PARTNER.
            user.badgeLabel()?.let {
                Spacer(modifier = Modifier.height(2.dp))
                val badgeStyle = DetailTypography.designerBadge
                Text(text = it, color = colorResource(badgeStyle.colorRes), style = badgeStyle.style)
            }
        }
        // No follow button on the viewer's own profile
        if (user.uid != state.currentUser?.uid) {
            // followState feeds two parallel exhaustive whens, one for the button's visual state
            // and one for its label. Adding a FollowState value means updating both.
            val followState = state.followState
            val buttonState = when (followState) {
                FollowState.LOADING -> FollowButtonState.LOADING
                FollowState.FOLLOWED -> FollowButtonState.UNFOLLOW
                FollowState.NOT_FOLLOWED -> FollowButtonState.FOLLOW
            }
            val label = when (followState) {
                FollowState.LOADING -> stringResource(R.string.follow_loading)
                FollowState.FOLLOWED -> stringResource(R.string.follow_unfollow)
                FollowState.NOT_FOLLOWED -> stringResource(R.string.follow_follow)
            }
            // The click handler reads state.followState from the state captured at this
            // composition. FOLLOWED calls onUnfollow, and every other value, LOADING included,
            // calls onFollow with the creator's uid.
            FollowButton(
                text = label,
                state = buttonState,
                onClick = {
                    if (state.followState == FollowState.FOLLOWED) onUnfollow(user.uid) else onFollow(user.uid)
                },
            )
        }
    }
}

/**
 * Maps the designer badge to a fixed English label. Every badge other than BRAND and PARTNER
 * yields null, which hides the badge line in DesignerHeader.
 */
private fun UserProfile.badgeLabel(): String? {
    return when (badge) {
        DesignerBadge.BRAND -> "Official Brand"
        DesignerBadge.PARTNER -> "Partner Designer"
        else -> null
    }
}

@Composable
fun FeaturesSection(labels: List<String>, onClick: (String) -> Unit) {
    // The lookup is recomputed only when the labels list changes. Each label is matched to the
    // first FeatureCatalog entry with an equal key, and labels with no match are silently dropped.
    // For example, labels ["a","zzz"] with only "a" in the catalog give one chip. Output order
    // follows the input labels, and duplicate labels produce duplicate chips.
    val features = remember(labels) {
        if (labels.isEmpty()) {
            emptyList<FeatureChip>()
        } else {
            labels.mapNotNull { label ->
                FeatureCatalog.all.firstOrNull { it.key == label }?.let { spec ->
                    FeatureChip(spec.label, label, spec.iconRes)
                }
            }
        }
    }
    // If no label matched the catalog, the whole section, title included, is omitted rather than
    // showing an empty "Features" heading.
    if (features.isEmpty()) return
    // The catalog label becomes the chip text, while the raw key is passed as the chip's value, so
    // taps report the key and not the display text.
    val chips = features.mapTo(ArrayList(features.size)) { feature ->
        ChipValue(feature.label, feature.key, feature.iconRes)
    }
    ChipSection(title = "Features", chips = chips, onClick = onClick)
}

@Composable
fun ReleaseDateRow(releaseDate: String, onActionClick: () -> Unit) {
    // The title and date column takes the remaining width through its weight, which pins the
    // action link to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            val sectionTitle = DetailTypography.sectionTitle
            Text(
                text = "Released on",
                color = colorResource(sectionTitle.colorRes),
                modifier = Modifier.padding(bottom = 8.dp),
                style = sectionTitle.style,
            )
            Text(
                text = releaseDate,
                color = colorResource(2131099956),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
            )
        }
        val linkStyle = DetailTypography.actionLink
        // The padding comes after clickable in the modifier chain, so the padded area is also part
        // of the tap target.
        Text(
            text = stringResource(R.string.release_date_action),
            color = colorResource(linkStyle.colorRes),
            modifier = Modifier
                .clickable(onClick = onActionClick)
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            style = linkStyle.style,
        )
    }
}

@Composable
fun ActionRow(
    state: WatchfaceDetailUiState.Loaded,
    favoriteState: FavoriteState,
    onFavoriteTapped: () -> Unit,
    onCommentsTapped: () -> Unit,
    onShareTapped: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val labelStyle = DetailTypography.actionLabel
        // The favorite, comments and share cells each take weight 1f, so they share the width
        // equally at a fixed 48dp height. Two 1dp dividers sit between them.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clickable(enabled = favoriteState !is FavoriteState.Loading, onClick = onFavoriteTapped),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the Favorited state shows the filled red heart. Loading and every other state
            // show the outlined heart in the normal tint.
            val isFavorite = favoriteState is FavoriteState.Favorited
            Icon(
                imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isFavorite) Color.Red else colorResource(2131099951),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // favoritesText and commentsText come preformatted from the loaded state, and this row
            // shows them as given.
            Text(text = state.favoritesText, color = colorResource(labelStyle.colorRes), style = labelStyle.style)
        }
        Box(modifier = Modifier.width(1.dp).height(24.dp).background(colorResource(2131099800), RectangleShape))
        Row(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clickable(onClick = onCommentsTapped),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(2131231283),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(2131099951),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = state.commentsText, color = colorResource(labelStyle.colorRes), style = labelStyle.style)
        }
        Box(modifier = Modifier.width(1.dp).height(24.dp).background(colorResource(2131099800), RectangleShape))
        // The test tag sits before clickable in the chain and identifies the share cell for UI
        // tests.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .testTag("watchface_detail_share")
                .clickable(onClick = onShareTapped),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(2131099951),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(2131887210),
                color = colorResource(2131099951),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
fun TagsSection(labels: List<String>, onClick: (String) -> Unit) {
    // An empty list hides the section entirely.
    if (labels.isEmpty()) return
    // The first character is uppercased for display only, and the original label is kept as the
    // chip value. For example, "sport" shows as "Sport" but taps report "sport". Chips have no
    // icon.
    val chips = labels.mapTo(ArrayList(labels.size)) { label ->
        ChipValue(label.replaceFirstChar { it.uppercase() }, label, null)
    }
    ChipSection(title = "Tags", chips = chips, onClick = onClick)
}

@Composable
fun WatchfaceDetailScreen(
    state: WatchfaceDetailUiState.Loaded,
    detailOptions: DetailOptions,
    isPremiumUser: Boolean,
    isSignedIn: Boolean,
    adController: AdController,
    watchfaceMediaState: WatchfaceMediaState,
    watchfaceWristSelfiesState: WristSelfiesState,
    relatedFacesState: RelatedFacesState,
    favoriteState: FavoriteState,
    syncSheetState: SyncSheetState,
    facerInternalWatchfaceAdState: InternalWatchfaceAdState,
    chimeButtonCoordinator: ChimeButtonCoordinator,
    chimeState: ChimeState,
    callbacks: WatchfaceDetailActivity,
    syncSheetCallbacks: WatchfaceDetailActivity,
    onFacerInternalWatchfaceAdClicked: (String) -> Unit,
    onCommentsTapped: () -> Unit,
    onShareTapped: () -> Unit,
    onWristSelfieLikeStateChange: (String, Boolean) -> Unit,
    onToolbarProgressChanged: (Float) -> Unit,
    onPreviewBottomChanged: (Float) -> Unit,
    selectedMediaIndex: Int,
    onSelectedMediaIndexChanged: (Int) -> Unit,
    onPagerTapped: (Int) -> Unit,
    onPlayVideo: (Int) -> Unit,
) {
    // The list state and scroll tracker are created here and shared by the lazy list and the two
    // scroll-watching effects below.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val scrollTracker = remember { ScrollOffsetTracker(0) }
    // Sheet visibility is not keyed on the watchface id, so it carries over when a new face is
    // shown. The readiness and spring flags below are keyed and reset per face.
    val isSyncSheetVisible = remember { mutableStateOf(true) }
    // rememberSaveable keeps the description's expanded state across configuration changes. Keying
    // it on the watchface id collapses it again when a different face is loaded.
    val isDescriptionExpanded = rememberSaveable(state.watchface.id) { mutableStateOf(false) }
    val isSyncSheetReady = remember(state.watchface.id) { mutableStateOf(false) }
    val animateWithSpring = remember(state.watchface.id) { mutableStateOf(false) }
    // A mutable int state handed to SyncSheet, which can write into it. It is converted to dp
    // below so the list items receive the sheet height.
    val syncSheetHeightPx = remember { mutableIntStateOf(0) }
    // A new scroll requester is created per watchface id, so requests made for one face do not
    // carry over to the next.
    val scrollRequester: ScrollRequester = remember(state.watchface.id) { DefaultScrollRequester() }
    val density = LocalDensity.current
    val syncSheetHeight = with(density) { syncSheetHeightPx.intValue.toDp() }

    // Restarts whenever the list state, the density or the callback instance changes. A new lambda
    // on each recomposition would restart the tracking.
    LaunchedEffect(listState, density, onToolbarProgressChanged) {
        trackToolbarProgress(listState, density, onToolbarProgressChanged)
    }
    // Watches scrolling through the tracker and writes into isSyncSheetVisible, which is the
    // second half of the AnimatedVisibility condition.
    LaunchedEffect(listState, scrollTracker) {
        trackSyncSheetVisibility(listState, scrollTracker, isSyncSheetVisible)
    }
    // Runs again for each new watchface id and receives both per-face flags. Because those flags
    // were just reset by their keyed remember calls, each face starts with a hidden sheet and the
    // first-reveal animation.
    LaunchedEffect(state.watchface.id) {
        revealSyncSheet(isSyncSheetReady, animateWithSpring)
    }

    // The first reveal slides and fades in; later ones use a spring
    val enterSpec: FiniteAnimationSpec<IntOffset> =
        if (!animateWithSpring.value) tween(durationMillis = 260) else spring(dampingRatio = 0.85f, stiffness = 400f)
    // The first reveal starts half the sheet's height below its resting place, and later reveals
    // start a full height below. For example, a 200px sheet first slides up from 100px, then from
    // 200px.
    val initialOffsetY: (Int) -> Int = if (!animateWithSpring.value) {
        { fullHeight: Int -> fullHeight / 2 }
    } else {
        { fullHeight: Int -> fullHeight }
    }
    // Fade-in is added only for the first reveal. Spring reveals slide in without it.
    val enter = slideInVertically(animationSpec = enterSpec, initialOffsetY = initialOffsetY) +
        (if (!animateWithSpring.value) fadeIn(animationSpec = tween(durationMillis = 260)) else EnterTransition.None)
    // The exit is the same every time: a spring that slides the sheet down by its full height.
    // Adding ExitTransition.None leaves it unchanged.
    val exit = slideOutVertically(
        animationSpec = spring(dampingRatio = 0.85f, stiffness = 400f),
        targetOffsetY = { fullHeight: Int -> fullHeight },
    ) + ExitTransition.None

    // The outer Box paints the same background as the list, so the area behind the overlaid sheet
    // matches the list.
    Box(modifier = Modifier.fillMaxSize().background(colorResource(2131099984), RectangleShape)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(colorResource(2131099984), RectangleShape),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp),
        ) {
            // Arguments are positional, so their order must match the watchfaceDetailItems
            // parameter list exactly. Swapping two of the same type, such as the two state objects
            // or the callbacks, would compile but wire the wrong values.
            watchfaceDetailItems(
                onPreviewBottomChanged,
                state,
                detailOptions,
                isPremiumUser,
                watchfaceMediaState,
                chimeButtonCoordinator,
                chimeState,
                selectedMediaIndex,
                onSelectedMediaIndexChanged,
                isDescriptionExpanded,
                coroutineScope,
                scrollRequester,
                onPagerTapped,
                onPlayVideo,
                callbacks,
                adController,
                facerInternalWatchfaceAdState,
                watchfaceWristSelfiesState,
                onWristSelfieLikeStateChange,
                relatedFacesState,
                favoriteState,
                onCommentsTapped,
                onShareTapped,
                onFacerInternalWatchfaceAdClicked,
                isSignedIn,
                syncSheetHeight,
            )
        }
        // The sheet shows only when both conditions hold: the per-face reveal has happened and the
        // scroll tracking currently allows it. Either flag alone hides it. Aligned to
        // BottomCenter, it overlays the list.
        AnimatedVisibility(
            visible = isSyncSheetReady.value && isSyncSheetVisible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = enter,
            exit = exit,
        ) {
            SyncSheet(syncSheetState, syncSheetCallbacks, syncSheetHeightPx)
        }
    }
}

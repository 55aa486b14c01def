/*
 * Builds the Jetpack Compose UI for one watch face's detail screen and the sections inside it.
 * WatchfaceDetailContent stacks a scrolling list, filled by WatchfaceDetailLazyColumnContent,
 * under a sync sheet pinned to the bottom. Scroll position drives two outputs: a 0-or-1 toolbar
 * progress sent to the caller, and the sheet's visibility through ScrollTracker. The sheet also
 * slides in once per face id. The other composables draw the related faces, designer, favorite and
 * stats, features, tags and release date. Features and tags share TitledChipRow. Taps go back out
 * through lambdas that carry ids or values, so callers own navigation and state changes.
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
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlinx.coroutines.delay

object FaceDetailSections {

    /**
     * Owns the scroll and sheet state for the screen and passes everything else on to the list
     * content and SyncSheet. The measured sheet height flows back into the list as bottom padding,
     * so the last items can scroll clear of the overlay.
     */
    @Composable
    fun WatchfaceDetailContent(
        state: WatchfaceLoadResult.Success,
        watchfaceMediaState: MediaState,
        relatedFacesState: RelatedFacesState,
        favoriteState: FavoriteState,
        syncSheetState: SyncSheetState,
        callbacks: WatchfaceDetailActivity,
        syncSheetCallbacks: WatchfaceDetailActivity,
        onCommentsTapped: () -> Unit,
        onToolbarProgressChanged: (Float) -> Unit,
        selectedMediaIndex: Int,
        onSelectedMediaIndexChanged: (Int) -> Unit,
        onPagerTapped: (Int) -> Unit,
        onPlayVideo: (String) -> Unit,
    ) {
        val listState           = rememberLazyListState()
        // Remembered without a key, so the same tracker is kept when the face id changes. Only the
        // flags keyed on the id are reset.
        val scrollTracker       = remember { ScrollTracker(0) }
        val isSyncButtonVisible = remember { mutableStateOf(true) }
        // Keyed on the face id. Opening another face resets this to false, which hides the sheet
        // until the effect below sets it again and the enter animation can replay.
        val isTimelineMode      = remember(state.watchface.id) { mutableStateOf(false) }
        // Also keyed on the id, so each new face gets the tween-and-fade first appearance rather
        // than the spring.
        val hasAnimatedIn       = remember(state.watchface.id) { mutableStateOf(false) }
        // Measured height of the sync sheet, reserved at the bottom of the list
        val syncSheetHeightPx   = remember { mutableIntStateOf(0) }
        // Converted to dp on every recomposition. It stays 0 until the sheet has been measured
        // once, so the list starts with no bottom padding.
        val syncSheetHeight     = with(LocalDensity.current) { syncSheetHeightPx.intValue.toDp() }

        // snapshotFlow emits only when the computed value changes, so the callback fires on
        // crossings rather than on every scroll frame. At item 0 with offset 0 it sends 0f;
        // scrolling even 1 px sends 1f once, and scrolling back to the very top sends 0f. The
        // effect restarts if the caller passes a new lambda instance.
        LaunchedEffect(listState, onToolbarProgressChanged) {
            snapshotFlow {
                if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) 1f else 0f
            }.collect { progress -> onToolbarProgressChanged(progress) }
        }
        // The tracker reports visible or hidden through this callback, and the result is written
        // into the flag that gates the sheet. Keying on both objects restarts observation only if
        // either one is replaced.
        LaunchedEffect(listState, scrollTracker) {
            scrollTracker.observe(listState) { visible -> isSyncButtonVisible.value = visible }
        }
        // This runs after the first composition for each face id. The sheet's visibility therefore
        // changes from false to true, which gives AnimatedVisibility an enter to play. The
        // animated-in flag is set only after the first-appearance tween has had time to run.
        LaunchedEffect(state.watchface.id) {
            isTimelineMode.value = true
            // Matches the 260 ms tweans below, so the flag switches to the spring only after the
            // first slide and fade have finished. A shorter delay would switch specs partway
            // through that first enter.
            delay(260)
            hasAnimatedIn.value = true
        }

        // First appearance slides in with a tween and fades; later ones use a spring without fade
        val slideInSpec: FiniteAnimationSpec<IntOffset> =
            if (!hasAnimatedIn.value) tween(durationMillis = 260) else spring(dampingRatio = 0.85f, stiffness = 400f)
        // The sheet starts one full height below its resting place: a 300 px tall sheet begins 300
        // px down and slides up to 0.
        val initialOffsetY: (Int) -> Int =
            if (!hasAnimatedIn.value) { { fullHeight -> fullHeight } } else { { fullHeight -> fullHeight } }
        // The first entry for a face combines the slide with a 260 ms fade. Later entries, for
        // example after the tracker hides and then shows the sheet, only slide on the spring.
        val enterTransition = slideInVertically(slideInSpec, initialOffsetY) +
            if (!hasAnimatedIn.value) fadeIn(animationSpec = tween(durationMillis = 260)) else EnterTransition.None
        // Hiding always slides the sheet down by its own full height on the same spring, with no
        // fade, whichever entry spec was used.
        val exitTransition = slideOutVertically(
            animationSpec = spring(dampingRatio = 0.85f, stiffness = 400f),
            targetOffsetY = { fullHeight -> fullHeight },
        ) + ExitTransition.None

        // The sheet is declared after the list, so it draws on top of the list inside this Box and
        // is aligned to its bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099987)),
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(2131099987)),
                state    = listState,
            ) {
                // Adds the sheet's measured height as bottom padding. When the sheet exits, this
                // code does not reset the stored height, so the padding keeps its last measured
                // value.
                WatchfaceDetailLazyColumnContent(
                    uiState                     = state,
                    mediaState                  = watchfaceMediaState,
                    selectedMediaIndex          = selectedMediaIndex,
                    onSelectedMediaIndexChanged = onSelectedMediaIndexChanged,
                    onPagerTapped               = onPagerTapped,
                    onPlayVideo                 = onPlayVideo,
                    relatedFacesState           = relatedFacesState,
                    callbacks                   = callbacks,
                    favoriteState               = favoriteState,
                    onCommentsTapped            = onCommentsTapped,
                    bottomPadding               = syncSheetHeight,
                )
            }
            // Both flags must be true. On the first composition for a face, timeline mode is still
            // false, so the sheet starts hidden, and the later change to true is what triggers the
            // enter.
            AnimatedVisibility(
                visible  = isTimelineMode.value && isSyncButtonVisible.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter    = enterTransition,
                exit     = exitTransition,
            ) {
                // onSizeChanged stores the sheet's pixel height each time it is measured, which
                // feeds syncSheetHeight above.
                SyncSheet(
                    state     = syncSheetState,
                    callbacks = syncSheetCallbacks,
                    modifier  = Modifier.onSizeChanged { syncSheetHeightPx.intValue = it.height },
                )
            }
        }
    }

    /**
     * A fixed 100 dp card with a preview, a one-line title and a one-line status. The whole card
     * is a single click target.
     */
    @Composable
    fun FaceCard(product: WatchfaceProduct, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .width(100.dp)
                .background(Color.White)
                .clickable(onClick = onClick),
        ) {
            WatchfacePreview(
                watchface = product.watchface,
                imageSize = 100.dp,
                isCompact = true,
            )
            Column(modifier = Modifier.padding(top = 8.dp)) {
                val watchface = product.watchface
                Text(
                    text       = watchface.title,
                    color      = colorResource(2131099965),
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1,
                )
                // A free face always shows the free label, whatever its badge. The badge is only
                // read for faces that are not free.
                val statusText = if (watchface.isFree) {
                    stringResource(2131886795)
                } else {
                    // Used as an expression with no else branch, so the compiler requires every
                    // FaceBadge case to be covered. Custom shows its own label text instead of a
                    // string resource.
                    when (val badge = product.badge) {
                        is FaceBadge.Standard -> stringResource(2131886793)
                        is FaceBadge.Premium  -> stringResource(2131886796)
                        is FaceBadge.Custom   -> badge.label
                    }
                }
                Text(
                    text       = statusText,
                    color      = colorResource(2131099819),
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1,
                )
            }
        }
    }

    /**
     * The heading is always shown. Below it comes exactly one of a loading line, the error
     * message, an empty message or a horizontal row of cards, depending on the state.
     */
    @Composable
    fun RelatedFacesSection(
        currentId: String,
        relatedFacesState: RelatedFacesState,
        onFaceClick: (String) -> Unit,
    ) {
        Text(
            text       = "Other Faces by this Designer",
            modifier   = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            color      = colorResource(TextStyles.label.color),
            style      = TextStyles.label.style,
        )

        when (relatedFacesState) {
            is RelatedFacesState.Loading -> {
                Text(
                    text       = "Loading related faces",
                    modifier   = Modifier.padding(horizontal = 16.dp),
                    color      = colorResource(2131099970),
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            is RelatedFacesState.Error -> {
                Text(
                    text       = relatedFacesState.message,
                    modifier   = Modifier.padding(horizontal = 16.dp),
                    color      = colorResource(2131099970),
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            is RelatedFacesState.Success -> {
                // The face being shown is left out of its own related list
                val filtered = relatedFacesState.watchfaceProducts
                    .filter { it.watchface.id != currentId }

                // Checked after filtering, so a result that contains only the current face, for
                // example [current], counts as empty and shows the message.
                if (filtered.isEmpty()) {
                    Text(
                        text       = "No related faces yet",
                        modifier   = Modifier.padding(horizontal = 16.dp),
                        color      = colorResource(2131099970),
                        fontSize   = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                } else {
                    LazyRow(
                        modifier              = Modifier.fillMaxWidth(),
                        contentPadding        = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Each card reports only its face id, so the caller decides what opening a
                        // related face means.
                        items(filtered) { face ->
                            FaceCard(
                                product = face,
                                onClick = { onFaceClick(face.watchface.id) },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a heading over chips that wrap onto new lines in FlowRow, with 8 dp gaps both ways and
     * 20 dp below the group.
     */
    @Composable
    fun TitledChipRow(
        title: String,
        items: List<TitledChipItem>,
        onItemClick: (String) -> Unit,
    ) {
        Text(
            text     = title,
            modifier = Modifier.padding(bottom = 8.dp),
            color    = colorResource(TextStyles.label.color),
            style    = TextStyles.label.style,
        )
        FlowRow(
            modifier              = Modifier.padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement   = Arrangement.spacedBy(8.dp),
        ) {
            // A click passes the item's value, not its displayed title. Tags rely on this: the
            // chip shows a capitalized title while the original tag goes back to the caller.
            items.forEach { item ->
                Row(
                    modifier          = Modifier.clickable { onItemClick(item.value) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val iconRes = item.iconRes
                    // The 4 dp spacer is only added along with an icon, so chips without an icon
                    // start directly with their text.
                    if (iconRes != null) {
                        Icon(
                            painter            = painterResource(iconRes),
                            contentDescription = null,
                            modifier           = Modifier.size(16.dp),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Text(
                        text  = item.title,
                        color = colorResource(TextStyles.body.color),
                        style = TextStyles.body.style,
                    )
                }
            }
        }
    }

    /**
     * The whole row opens the designer. The follow button on the right has its own click handling,
     * chosen by the current follow status.
     */
    @Composable
    fun DesignerSection(
        state: WatchfaceLoadResult.Success,
        onDesignerClick: (String) -> Unit,
        onFollowClick: (String) -> Unit,
        onUnfollowClick: (String) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDesignerClick(state.watchface.user.id) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val user = state.watchface.user
            // The same drawable is given as both placeholder and error image, so a loading avatar
            // and a failed one look the same.
            NetworkImage(
                url                = user.avatar?.url,
                contentDescription = null,
                modifier           = Modifier.size(48.dp).clip(CircleShape),
                contentScale       = ContentScale.Crop,
                placeholder        = ImageSource.Resource(2131231695),
                error              = ImageSource.Resource(2131231695),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // "N/A" is shown when the display name is null.
                    Text(
                        text       = user.displayName ?: "N/A",
                        color      = colorResource(TextStyles.body.color),
                        overflow   = TextOverflow.Ellipsis,
                        maxLines   = 1,
                        style      = TextStyles.body.style,
                    )
                    if (user.verificationType == VerificationType.VERIFIED) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Icon(
                            painter            = painterResource(2131231129),
                            contentDescription = null,
                            modifier           = Modifier.size(16.dp),
                            tint               = Color.Unspecified,
                        )
                    }
                }
                // Only BRAND and PARTNER produce a caption. Every other category leaves out both
                // the caption and its 2 dp spacer.
                val categoryText = when (user.userCategory) {
                    UserCategory.BRAND   -> "Official Brand"
                    UserCategory.PARTNER -> "Partner Designer"
                    else                 -> null
                }
                if (categoryText != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text       = categoryText,
                        color      = colorResource(TextStyles.caption.color),
                        style      = TextStyles.caption.style,
                    )
                }
            }
            // The button state names the action a tap would take, so a FOLLOWED author gets the
            // UNFOLLOW state and a NOT_FOLLOWED one gets FOLLOW.
            val buttonState = when (state.followStatus) {
                AuthorFollowStatus.LOADING      -> FollowButtonState.LOADING
                AuthorFollowStatus.FOLLOWED     -> FollowButtonState.UNFOLLOW
                AuthorFollowStatus.NOT_FOLLOWED -> FollowButtonState.FOLLOW
            }
            val followLabel = stringResource(
                when (state.followStatus) {
                    AuthorFollowStatus.LOADING      -> 2131886437
                    AuthorFollowStatus.FOLLOWED     -> 2131886805
                    AuthorFollowStatus.NOT_FOLLOWED -> 2131886802
                },
            )
            // The click reads the follow status captured at composition and calls the matching
            // callback with the user id. In LOADING it does nothing, so a tap during a pending
            // change is ignored.
            FollowButton(
                text    = followLabel,
                status  = buttonState,
                onClick = {
                    when (state.followStatus) {
                        AuthorFollowStatus.FOLLOWED     -> onUnfollowClick(state.watchface.user.id)
                        AuthorFollowStatus.NOT_FOLLOWED -> onFollowClick(state.watchface.user.id)
                        AuthorFollowStatus.LOADING      -> Unit
                    }
                },
            )
        }
    }

    @Composable
    fun OptionalText(text: String?) {
        // Null, empty and whitespace-only text all return early, so no text and none of its 20 dp
        // bottom padding is drawn.
        if (text.isNullOrBlank()) return

        Text(
            text       = text,
            modifier   = Modifier.padding(bottom = 20.dp),
            color      = colorResource(TextStyles.emphasis.color),
            lineHeight = 22.sp,
            style      = TextStyles.emphasis.style,
        )
    }

    @Composable
    fun FeaturesSection(
        features: List<String>,
        onFeatureClick: (String) -> Unit,
    ) {
        // Only features known to the catalog are shown
        val featureItems = remember(features) {
            // Each name is looked up in the catalog with a linear search by key. Unknown names are
            // dropped and duplicates are kept, so ["a", "x", "a"] with only "a" known gives two
            // chips. The result is recomputed only when the list changes by equality.
            features.mapNotNull { featureName ->
                WatchFeatureCatalog.features
                    .firstOrNull { it.key == featureName }
                    ?.let { FeatureItem(it.label, featureName, it.iconRes) }
            }
        }
        // Returns before the heading, so a list with no known features draws nothing at all.
        if (featureItems.isEmpty()) return

        // Each chip shows the catalog label, but a click sends back the raw feature name it was
        // looked up by.
        TitledChipRow(
            title    = "Features",
            items    = featureItems.map { TitledChipItem(it.label, it.name, it.iconRes) },
            onItemClick = onFeatureClick,
        )
    }

    /**
     * The date string is shown exactly as given. No parsing or formatting happens here.
     */
    @Composable
    fun ReleasedOnDate(date: String) {
        Text(
            text       = "Released on",
            modifier   = Modifier.padding(bottom = 8.dp),
            color      = colorResource(TextStyles.label.color),
            style      = TextStyles.label.style,
        )
        Text(
            text       = date,
            modifier   = Modifier.padding(bottom = 16.dp),
            color      = colorResource(2131099970),
            fontSize   = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }

    // ═════════════════════════════════════════════════════════════════
    // Favorite / stats row
    // ═════════════════════════════════════════════════════════════════

    @Composable
    fun FavoriteRow(
        state: WatchfaceLoadResult.Success,
        favoriteState: FavoriteState,
        onFavoriteClick: () -> Unit,
        onShareClick: () -> Unit,
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, which gives the divider's
        // fillMaxHeight a bounded height to fill instead of stretching.
        Row(
            modifier              = Modifier
                .padding(bottom = 16.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            // The four weighted spacers share the free width equally, so the favorite group, the
            // divider and the share group sit evenly spaced across the row.
            Spacer(modifier = Modifier.weight(1f))
            // Disabled while the state is Updating, so taps do not reach onFavoriteClick until the
            // update settles.
            IconButton(
                onClick  = onFavoriteClick,
                modifier = Modifier.size(28.dp),
                enabled  = favoriteState !is FavoriteState.Updating,
            ) {
                // Only Favorited shows the filled red heart. Every other state, Updating included,
                // shows the outline in the regular color.
                val isFavorited = favoriteState is FavoriteState.Favorited
                Icon(
                    imageVector        = if (isFavorited) FavoriteIcon else FavoriteBorderIcon,
                    contentDescription = null,
                    tint               = if (isFavorited) Color.Red else colorResource(2131099965),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The favorite count is already a string and is shown unchanged.
            Text(
                text       = state.favoriteCount,
                color      = colorResource(TextStyles.footnote.color),
                style      = TextStyles.footnote.style,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Vertical divider
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(colorResource(2131099815)),
            )
            Spacer(modifier = Modifier.weight(1f))
            // The share icon and the download count form one click target, so tapping the number
            // also triggers share.
            Row(
                modifier          = Modifier.clickable(onClick = onShareClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter            = painterResource(2131231211),
                    contentDescription = null,
                    modifier           = Modifier.size(20.dp),
                    tint               = colorResource(2131099965),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text       = state.watchface.downloads.toString(),
                    color      = colorResource(TextStyles.footnote.color),
                    style      = TextStyles.footnote.style,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }

    @Composable
    fun TagsSection(
        tags: List<String>,
        onTagClick: (String) -> Unit,
    ) {
        // Returns before the heading, so no tags means no "Tags" title either.
        if (tags.isEmpty()) return

        TitledChipRow(
            title    = "Tags",
            items    = tags.map { tag ->
                TitledChipItem(
                    title   = tag.replaceFirstChar { it.uppercase() },
                    value   = tag,
                    iconRes = null,
                )
            },
            onItemClick = onTagClick,
        )
    }
}

/*
 * Draws the face's detail screen from the view model's flows. Content starts the fetch, turns
 * one-shot navigation events into a toast, a share or link intent, or a host callback, and picks
 * the loading, error or details view by state. Details lays out the loaded face with Designer,
 * SyncButton and Chips, and every user action goes either to the view model or to
 * WatchfaceDetailCallbacks.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R

/**
 * The face's detail screen: its preview, title and designer, the sync or buy button, favourite and
 * share, description, features and tags, and the designer's other faces.
 */
object WatchfaceDetailView {

    /**
     * Ties the fetch, navigation events, state and snackbar together; the caller changes reloadKey
     * to ask for a fresh fetch of the same face.
     */
    @Composable
    fun Content(
        viewModel: WatchfaceDetailViewModel,
        watchfaceId: String,
        callbacks: WatchfaceDetailCallbacks,
        reloadKey: Int,
        modifier: Modifier = Modifier,
    ) {
        // Keyed on all three, so a new view model, another id or a changed reloadKey restarts the
        // fetch; bumping reloadKey from 0 to 1 refetches the same face.
        LaunchedEffect(viewModel, watchfaceId, reloadKey) {
            viewModel.fetchWatchface(watchfaceId)
        }
        // Loading is shown until the state flow first emits, and after that only when the flow
        // itself emits it.
        val state by viewModel.state.collectAsState(WatchfaceDetailState.Loading)
        val context = LocalContext.current
        // Remembered so the same host survives recomposition; a new instance would drop a snackbar
        // already on screen.
        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed only on the view model, so the collector is not restarted when the id or reloadKey
        // changes; each event is acted on as it arrives rather than kept in state.
        LaunchedEffect(viewModel) {
            viewModel.navigationEvent.collect { navigation ->
                when (navigation) {
                    is WatchfaceDetailNavigation.ShowUnavailable ->
                        Toast.makeText(context, navigation.message, Toast.LENGTH_LONG).show()
                    is WatchfaceDetailNavigation.Share -> context.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, navigation.message),
                            context.getString(R.string.share_chooser_title),
                        )
                    )
                    is WatchfaceDetailNavigation.OpenLink ->
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(navigation.url)))
                    is WatchfaceDetailNavigation.OpenPlatformSync ->
                        callbacks.syncWatchface(navigation.watchface, navigation.platform)
                }
            }
        }
        Box(modifier.fillMaxSize()) {
            when (val current = state) {
                is WatchfaceDetailState.Loading -> LoadingIndicator()
                is WatchfaceDetailState.Error -> ErrorMessage(
                    message = current.message,
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = { viewModel.fetchWatchface(watchfaceId) },
                )
                is WatchfaceDetailState.Success -> {
                    // The snackbar message is looked up as a string resource name; getIdentifier
                    // returns 0 when no such resource exists, and then the key itself is shown as
                    // the text.
                    val snackbarText = current.snackbar?.message?.let { key ->
                        val id = context.resources.getIdentifier(key, "string", context.packageName)
                        if (id == 0) key else context.getString(id)
                    }
                    // Keyed on the snackbar value, so recompositions with the same snackbar do not
                    // show it again, while a different one cancels the old wait and shows the new
                    // text.
                    LaunchedEffect(current.snackbar) {
                        if (snackbarText != null) snackbarHostState.showSnackbar(snackbarText)
                    }
                    Details(viewModel, current, callbacks)
                }
            }
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }

    /**
     * Collects the view model's per-section flows with starting values, so the layout can draw
     * before they emit; the comment count starts from the loaded face's own count.
     */
    @Composable
    private fun Details(viewModel: WatchfaceDetailViewModel, state: WatchfaceDetailState.Success, callbacks: WatchfaceDetailCallbacks) {
        val watchface = state.watchface
        val favorite by viewModel.favoriteState.collectAsState(FavoriteState.Loading)
        val follow by viewModel.followState.collectAsState(FollowState.FollowStateLoading)
        val sync by viewModel.syncState.collectAsState(null)
        val comments by viewModel.commentCount.collectAsState(watchface.commentCount)
        val moreFromCreator by viewModel.moreFromCreator.collectAsState(emptyList())
        // Read during composition because stringResource cannot be called inside the onClick
        // lambda below.
        val shareText = stringResource(R.string.share_watchface_text)
        LazyColumn(Modifier.fillMaxSize().testTag("watchface_detail")) {
            item {
                // The round preview fills the width as a square, fitted inside 32 dp of padding on
                // every side.
                NetworkImage(
                    url = watchface.roundPreview.url,
                    contentDescription = watchface.title,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f).padding(32.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            item {
                Column(Modifier.padding(horizontal = 16.dp)) {
                    Text(watchface.title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Designer(watchface, follow, viewModel, callbacks)
                    SyncButton(watchface, sync, viewModel, callbacks)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { viewModel.toggleFavorite() }, modifier = Modifier.testTag("watchface_detail_favorite")) {
                            // The filled heart shows only for Favorited; Loading and NotFavorited
                            // both show the outline. The number comes from the loaded state's
                            // favoriteCount, not from the favourite flow.
                            Text((if (favorite is FavoriteState.Favorited) "\u2665 " else "\u2661 ") + state.favoriteCount)
                        }
                        Text(stringResource(R.string.watchface_detail_view_comment_header) + " " + comments)
                        TextButton(onClick = { viewModel.shareWatchface(shareText + " " + watchface.title) }) {
                            Text(stringResource(R.string.share_chooser_title))
                        }
                    }
                    // The description shows only when it is present and not blank.
                    watchface.watchfaceDescription?.takeIf { it.isNotBlank() }?.let {
                        Text(it, modifier = Modifier.padding(vertical = 8.dp))
                    }
                    Text(state.createdDate + " \u00b7 " + state.downloadCount)
                    Chips(watchface.featureList, callbacks::searchFeature)
                    Chips(watchface.userTags, callbacks::searchTag)
                }
            }
            // The header appears only when at least one listed face is not the one on screen; the
            // row below applies the same filter, so a list holding only the current face shows no
            // section.
            if (moreFromCreator.any { it.watchface.id != watchface.id }) {
                item {
                    Text(
                        stringResource(R.string.watchface_detail_view_related_header),
                        modifier = Modifier.padding(16.dp),
                        fontWeight = FontWeight.SemiBold,
                    )
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
                        items(moreFromCreator.filter { it.watchface.id != watchface.id }) { product ->
                            Column(Modifier.width(100.dp).clickable { callbacks.openRelatedWatchface(product.watchface.id) }) {
                                NetworkImage(product.watchface.roundPreview.url, product.watchface.title, Modifier.size(100.dp))
                                Text(product.watchface.title, maxLines = 1)
                            }
                        }
                    }
                }
            }
            item {
                TextButton(onClick = { callbacks.reportWatchface(watchface.id, null) }, modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.report_watchface))
                }
            }
        }
    }

    /**
     * Tapping anywhere on the row opens the designer's profile; the follow button appears only
     * once the follow state has loaded.
     */
    @Composable
    private fun Designer(watchface: Watchface, follow: FollowState, viewModel: WatchfaceDetailViewModel, callbacks: WatchfaceDetailCallbacks) {
        val designer = watchface.user
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { callbacks.openUserProfile(designer.id) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NetworkImage(designer.avatar?.url, designer.displayName, Modifier.size(40.dp).clip(CircleShape), ContentScale.Crop)
            // Weight 1 lets the name take the spare width and pushes the follow button to the
            // row's end; a missing name shows as empty text.
            Text(designer.displayName ?: "", modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
            if (follow is FollowState.FollowStateLoaded) {
                val following = follow.value
                // The choice uses the value read at composition: following calls unfollowAuthor,
                // otherwise followAuthor; the label changes only after the follow flow emits a new
                // state.
                OutlinedButton(onClick = {
                    if (following) callbacks.unfollowAuthor(designer.id) else callbacks.followAuthor(designer.id)
                }) {
                    Text(stringResource(if (following) R.string.profile_following else R.string.profile_follow))
                }
            }
        }
    }

    /**
     * Maps the sync state to one control: null (before the sync flow emits) and Hidden draw
     * nothing.
     */
    @Composable
    private fun SyncButton(watchface: Watchface, sync: WatchfaceSyncState?, viewModel: WatchfaceDetailViewModel, callbacks: WatchfaceDetailCallbacks) {
        val modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("watchface_detail_sync")
        when (val cta = sync?.cta) {
            null, SyncCtaState.Hidden -> Unit
            // Sync and Synced share the same send button, enabled only while progress is Idle or
            // Redirected, so it is disabled during Preparing, Syncing and Executing.
            SyncCtaState.Sync, SyncCtaState.Synced -> Button(
                onClick = { viewModel.onSyncClicked() },
                enabled = sync.progress == SyncProgress.Idle || sync.progress == SyncProgress.Redirected,
                modifier = modifier,
            ) { Text(stringResource(R.string.sync_button_send_to_watch)) }
            SyncCtaState.Syncing -> Text(stringResource(R.string.sync_sheet_downloading_face), modifier)
            is SyncCtaState.Purchase -> Button(onClick = { callbacks.purchaseWatchface(watchface) }, modifier = modifier) {
                // Paid and Claim both reach purchaseWatchface from this button; the offer string
                // fills the buy label's placeholder.
                Text(stringResource(R.string.detail_buy_for, cta.offer))
            }
            is SyncCtaState.Unsupported -> Text(cta.message, modifier)
            is SyncCtaState.Message -> Text(cta.message, modifier)
        }
    }

    /**
     * Returns early on an empty list so no padded, empty row is laid out; each chip hands its own
     * label to onClick.
     */
    @Composable
    private fun Chips(labels: List<String>, onClick: (String) -> Unit) {
        if (labels.isEmpty()) return
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 4.dp)) {
            items(labels) { label -> AssistChip(onClick = { onClick(label) }, label = { Text(label) }) }
        }
    }
}

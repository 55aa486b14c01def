/*
 * Shows the sharing UI that follows publishing a Look, driven by the main view model's publish
 * event and upload state, both collected only while the lifecycle is at least RESUMED. When a
 * publish event is present, share destinations come from the binder's helper, and two launched
 * effects run an upload result collector and an upload state reporter; the reporter gets the same
 * snackbar host state the screen shows. With the AI creation toggle on, a sharing sheet for the
 * Look is shown; otherwise a destination bottom sheet appears if there are destinations; otherwise
 * only the snackbar host. Both sheets dismiss through the binder with the same event.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
public fun PublishedLookSharingContent(sharingState: MainActivityBinder) {
  // The fixed key makes koinViewModel hand back the same SharingViewModel for this key within its
  // owning store, rather than a new one per call site.
  val viewModel: SharingViewModel = koinViewModel(key = "published-look-sharing")

  // Because collection only runs at RESUMED, events emitted while the screen is paused are not
  // applied until it resumes.
  val publishEvent by
    sharingState.mainViewModel.publishEventFlow.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
  val uploadedMediaState by
    sharingState.mainViewModel.uploadStateFlow.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)

  val content = remember { SnackbarHostState() }

  // Recomputed only when publishEvent changes; a null event yields an empty list, so there are
  // never destinations without an event.
  val uploadedMedia = remember(publishEvent) {
    if (publishEvent == null) {
      emptyList()
    } else {
      sharingState.helper.shareItems()
    }
  }

  // Restarts whenever the event or the destination list changes, cancelling the collection started
  // for the previous pair.
  LaunchedEffect(publishEvent, uploadedMedia) {
    UploadResultCollector(
      sharingViewModel = viewModel,
      shareDestinations = uploadedMedia,
      mainActivityBinder = sharingState,
      uploadState = publishEvent,
    )
      .collect()
  }

  // Restarts on every upload state change, so only the reporter for the latest state is running.
  LaunchedEffect(uploadedMediaState) {
    UploadStateReporter(
      uploadState = uploadedMediaState,
      content = content,
      sharingState = sharingState,
    )
      .run()
  }

  val event = publishEvent
  // A sheet is shown for a published event when the feature is enabled or there is something to share.
  val showSharing =
    event != null &&
      (viewModel.featureFlag.isFeatureEnabled(FeatureToggle.AiCreationEnabled) || uploadedMedia.isNotEmpty())

  Box(modifier = Modifier.fillMaxSize()) {
    when {
      // When the toggle is on, showSharing is true for any non-null event, so this branch wins
      // even when the destination list is empty.
      event != null &&
          showSharing &&
          viewModel.featureFlag.isFeatureEnabled(FeatureToggle.AiCreationEnabled) -> {
        // The published Look's face link, with its media as the sheet's picture (a path on this
        // device, or a remote URL that the sheet downloads).
        val remote = event.localContentPath.startsWith("http://") || event.localContentPath.startsWith("https://")
        val sheetState =
          ShareContent(
            type = ShareContentType.LOOK,
            watchfaceId = event.watchfaceId,
            url = ShareUrlBuilder.watchfaceShareUrl(event.watchfaceId, event.looksAuthorUserId, ShareDestination.NATIVE),
            imageUrl = event.localContentPath.takeIf { remote },
            isPrivate = false,
            authorId = event.looksAuthorUserId,
            metadata = ShareMetadata(title = event.watchface?.title),
            sheetTitleKey = "share_sheet_look_title",
            imagePath = event.localContentPath.takeUnless { remote },
            mediaType = event.mediaType,
          )
        SharingSheet(
          content = sheetState,
          viewModel = viewModel,
          onDismiss = { sharingState.onSharingDismissed(event) },
        )
      }

      // Only reached with the toggle off, so showSharing here means the destination list is
      // non-empty.
      event != null && showSharing -> {
        ShareBottomSheet(
          destinations = uploadedMedia,
          viewMode = ShareViewMode.POST_PUBLISH,
          onDestinationClick = { item -> sharingState.onShareItemClicked(event, item) },
          onCopyLink = null,
          snackbarHostState = content,
          onDismiss = { sharingState.onSharingDismissed(event) },
        )
      }

      else -> {
        // Covers no event, or an event with the toggle off and no destinations; the host stays
        // visible so the reporter's messages can still appear.
        SnackbarHost(
          content,
          Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp, vertical = 8.dp),
        )
      }
    }
  }
}

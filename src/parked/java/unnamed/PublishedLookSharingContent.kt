package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
  val viewModel: SharingViewModel = koinViewModel(key = "published-look-sharing")

  // Collection pauses below RESUMED, so events are not handled while the screen is paused.
  val publishEvent by
    sharingState.mainViewModel.publishEventFlow.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
  val uploadedMediaState by
    sharingState.mainViewModel.uploadStateFlow.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)

  val content = remember { Content() }

  // Share items are fetched again only when the event changes. With no event, the list is empty.
  val uploadedMedia = remember(publishEvent) {
    if (publishEvent == null) {
      emptyList()
    } else {
      sharingState.helper.shareItems()
    }
  }

  // Restarts on a new event or item list, cancelling the previous run.
  LaunchedEffect(publishEvent, uploadedMedia) {
    UploadResultCollector(
      viewModel = viewModel,
      uploadedContent = uploadedMedia,
      sharingState = sharingState,
      publishEvent = publishEvent,
    )
      .run()
  }

  // Restarts on each upload state change, cancelling the previous run.
  LaunchedEffect(uploadedMediaState) {
    UploadStateReporter(
      uploadState = uploadedMediaState,
      content = content,
      sharingState = sharingState,
    )
      .run()
  }

  // A local copy allows the smart cast to non-null in the branches and lambdas below.
  val event = publishEvent
  // A sheet is shown for a published event when the feature is enabled or there is something to share.
  val showSharing =
    event != null &&
      (viewModel.featureFlag.isEnabled(AiCreationEnabled.instance) || uploadedMedia.isNotEmpty())

  Box(modifier = Modifier.fillMaxSize()) {
    when {
      // With the flag on, the full sheet opens even when there are no items. Otherwise a sheet
      // needs items.
      event != null &&
          showSharing &&
          viewModel.featureFlag.isEnabled(AiCreationEnabled.instance) -> {
        val sheetState =
          ShareSheetStateFactory.create(
            null,
            event.id,
            event.title,
            event.mediaType == MediaType.Video,
            event.mediaUrl,
          )
            .copy(shareUrl = event.shareUrl)
        SharingSheet(
          state = sheetState,
          viewModel = viewModel,
          onDismiss = { sharingState.onSharingDismissed(event) },
        )
      }

      event != null && showSharing -> {
        ShareBottomSheet(
          items = uploadedMedia,
          mode = ShareViewMode.POST_PUBLISH,
          onItemClick = { item -> sharingState.onShareItemClicked(event, item) },
          null,
          content = content,
          onDismiss = { sharingState.onSharingDismissed(event) },
        )
      }

      else -> {
        // Without a sheet, upload status from content shows at the bottom.
        ContentHost(
          content,
          Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp, vertical = 8.dp),
        )
      }
    }
  }
}

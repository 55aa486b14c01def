/*
 * Shows a modal share sheet for one piece of content and hands it off to the app the user picks.
 * When the content URL changes, SharingSheet probes which destinations the device can open, orders
 * them, and publishes a new numbered session to the view model's mutable state. A second effect
 * then renders a preview image for that session. Picking a destination lets the view model set a
 * pending action, which this sheet moves from PREPARING_MEDIA to READY_TO_HANDOFF and then
 * launches, ending in a finished or error state. Every step re-reads the shared state and compares
 * session id, action id and stage, so an out-of-date coroutine does not overwrite newer state;
 * SharingSheetBody and DestinationButton only draw that state.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.text.ListFormatter
import android.net.Uri
import android.provider.Telephony
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Draws one destination as a 72 dp column holding a 60 dp coloured circle with an icon, and a
 * label below it. When disabled, the column is drawn at 40% opacity and clicks are ignored. The
 * test tag is "share_" followed by the destination id.
 */
@Composable
fun DestinationButton(
    destination: ShareDestination,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val resources = LocalResources.current
    // This is a when expression with no else branch, so it must cover every enum entry, and adding
    // a destination will not compile until it gets a label here. X, Reddit and WhatsApp use fixed
    // strings; every other destination reads a string resource.
    val label = when (destination) {
        ShareDestination.COPY_LINK -> resources.getString(R.string.share_destination_copy_link)
        ShareDestination.NATIVE -> resources.getString(R.string.share_destination_native)
        ShareDestination.MESSAGES -> resources.getString(R.string.share_destination_messages)
        ShareDestination.EMAIL -> resources.getString(R.string.share_destination_email)
        ShareDestination.INSTAGRAM -> resources.getString(R.string.share_destination_instagram)
        ShareDestination.FACEBOOK -> resources.getString(R.string.share_destination_facebook)
        ShareDestination.X -> "X" // X wordmark.
        ShareDestination.REDDIT -> "Reddit"
        ShareDestination.WHATSAPP -> "WhatsApp"
        ShareDestination.TELEGRAM -> resources.getString(R.string.share_destination_telegram)
        ShareDestination.THREADS -> resources.getString(R.string.share_destination_threads)
        ShareDestination.PINTEREST -> resources.getString(R.string.share_destination_pinterest)
    }
    // Only these eight destinations have a drawable. The rest get null and fall back to a Material
    // vector icon in the Box below.
    val brandIcon = when (destination) {
        ShareDestination.INSTAGRAM  -> R.drawable.ic_share_instagram_glyph_24
        ShareDestination.FACEBOOK   -> R.drawable.ic_share_facebook_24
        ShareDestination.X          -> R.drawable.ic_share_x_24
        ShareDestination.REDDIT     -> R.drawable.ic_share_reddit_glyph_24
        ShareDestination.WHATSAPP   -> R.drawable.ic_share_whatsapp_glyph_24
        ShareDestination.TELEGRAM   -> R.drawable.ic_share_telegram_24
        ShareDestination.THREADS    -> R.drawable.ic_share_threads_glyph_24
        ShareDestination.PINTEREST  -> R.drawable.ic_share_pinterest_glyph_24
        else -> null
    }
    // Sets the circle's background per destination. Copy link and the system sheet share a light
    // grey, and any entry not listed falls back to black.
    val buttonColor = when (destination) {
        ShareDestination.INSTAGRAM -> Color(0xFFFF0069)
        ShareDestination.FACEBOOK -> Color(0xFF0866FF)
        ShareDestination.X, ShareDestination.THREADS -> Color(0xFF000000)
        ShareDestination.TELEGRAM -> Color(0xFF26A5E4)
        ShareDestination.WHATSAPP -> Color(0xFF25D366)
        ShareDestination.EMAIL -> Color(0xFF007AFF)
        ShareDestination.MESSAGES -> Color(0xFF34C759)
        ShareDestination.REDDIT -> Color(0xFFFF4500)
        ShareDestination.PINTEREST -> Color(0xFFE60023)
        ShareDestination.COPY_LINK, ShareDestination.NATIVE -> Color(0xFFEEEEEE)
        else -> Color.Black
    }

    // These brand icons fill the whole circle and keep their own colors.
    val isWhite = destination in listOf(
        ShareDestination.REDDIT,
        ShareDestination.TELEGRAM,
        ShareDestination.PINTEREST
    )

    // The clickable modifier sits on the whole column, so the label is part of the tap target as
    // well as the circle.
    Column(
        modifier = Modifier
            .width(72.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .testTag("share_${destination.id}")
            .clickable(enabled = enabled, onClick = onClick),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
    ) {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .size(60.dp)
                .background(buttonColor, CircleShape),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            // A drawable listed in isWhite is drawn at the full 60 dp with no tint, covering the
            // coloured circle. Any other drawable is drawn at 32 dp and tinted white. For example,
            // TELEGRAM gets 60 dp and keeps its own colours, while INSTAGRAM gets a 32 dp white
            // glyph on its circle.
            if (brandIcon != null) {
                Image(
                    painter = painterResource(brandIcon),
                    contentDescription = null,
                    modifier = Modifier.size(if (isWhite) 60.dp else 32.dp),
                    colorFilter = if (isWhite) null else ColorFilter.tint(Color.White),
                )
            } else {
                // Vector fallback for destinations without a drawable: COPY_LINK, NATIVE and
                // MESSAGES get their own icons, and EMAIL or any other entry gets the email icon.
                // The tint is white when destination.recordsRecency is true and dark grey
                // otherwise.
                Icon(
                    imageVector = when (destination) {
                        ShareDestination.COPY_LINK -> Icons.Filled.Link
                        ShareDestination.NATIVE -> Icons.Filled.MoreHoriz
                        ShareDestination.MESSAGES -> Icons.Filled.Sms
                        else -> Icons.Filled.Email
                    },
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = if (destination.recordsRecency) Color.White else Color.DarkGray,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The 36 dp minimum height keeps a one-line label from making its button shorter than its
        // neighbours in the row.
        Text(
            text = label,
            modifier = Modifier.heightIn(min = 36.dp),
            color = Color(0xFF222222),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Share sheet for [content]. Observes [viewModel] state and calls [onDismiss] once sharing has finished.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharingSheet(
    content: ShareContent,
    viewModel: SharingViewModel,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the Context, so the same ShareHelper is kept across recompositions until the
    // Context changes.
    val shareHelper = remember(context) { ShareHelper(context) }

    val state by viewModel.state.collectAsStateWithLifecycle()
    // Holds the session id this sheet started. It stays null until the setup effect below
    // finishes, and it gates the preview effect, the choice of activeContent and the dismiss
    // check.
    val renderedSessionId = remember { mutableStateOf<Long?>(null) }
    // Paths of the preview and media files written while this sheet is shown, kept in insertion
    // order. They are deleted on dispose unless a handoff happened.
    val tempFiles = remember { LinkedHashSet<String>() }
    // Becomes true after the first successful handoff other than copy link, and is never set back
    // to false.
    val handedOff = remember { mutableStateOf(false) }

    // The state's content is used only once this sheet has opened the session it belongs to.
    val activeContent = state.content?.takeIf { state.sessionId == renderedSessionId.value } ?: content

    val resources = LocalResources.current
    val meta = activeContent.metadata
    val name = meta.title ?: resources.getString(R.string.share_untitled)
    // Joins the platform names with the formatter for the configuration's first locale. For
    // example, three names A, B and C become "A, B, and C" in English.
    val platforms = ListFormatter.getInstance(resources.configuration.locales.get(0)).format(meta.platforms)
    val author = meta.author
    // The metadata's caption key picks a template filled with name, author and/or platforms. An
    // unknown or null key uses just the name.
    val captionWithCredit = when (meta.captionKey) {
        "share_caption_title_platform" ->
            resources.getString(R.string.share_caption_title_platform, name, platforms)
        "share_caption_title_author" ->
            resources.getString(R.string.share_caption_title_author, name, author)
        "share_caption_title_author_platform" ->
            resources.getString(R.string.share_caption_title_author_platform, name, author, platforms)
        else -> name
    }
    // Maps the sheet title key to a resource; any other key, or null, uses the default sheet
    // title.
    val sheetTitle = resources.getString(
        when (activeContent.sheetTitleKey) {
            "share_sheet_face_title" -> R.string.share_sheet_face_title
            "share_sheet_look_title" -> R.string.share_sheet_look_title
            else -> R.string.share_sheet_title
        },
    )
    // Picks the first present value: "by author" when there is an author, otherwise the
    // description, otherwise an empty string, which SharingSheetBody hides.
    val subtitle = author?.let { resources.getString(R.string.share_by_author, it) } ?: meta.description ?: ""
    // Stays null when there are no platforms, so the preview renderer gets no platforms line.
    val platformsLine = if (meta.platforms.isEmpty()) null else resources.getString(R.string.share_available_on, platforms)
    val footer = resources.getString(R.string.share_footer)
    // Rebuilt on every composition. The effects below read texts from the composition that
    // launched them.
    val texts = SharingSheetText(sheetTitle, name, subtitle, captionWithCredit, platformsLine, footer)

    // Re-runs only when the content URL changes. It probes destinations, builds their order and
    // opens a new session; other changes to content with the same URL do not start a new session.
    LaunchedEffect(content.url) {
        // Destinations this device can open.
        val available = ShareDestination.entries.filter { destination ->
            when (destination) {
                ShareDestination.COPY_LINK, ShareDestination.NATIVE -> true
                ShareDestination.MESSAGES ->
                    shareHelper.canHandle(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")))
                ShareDestination.EMAIL ->
                    shareHelper.canHandle(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
                ShareDestination.INSTAGRAM ->
                    shareHelper.canHandle(ShareHelper.mediaIntent(destination, "image/jpeg"))
                ShareDestination.FACEBOOK ->
                    shareHelper.canHandle(ShareHelper.mediaIntent(destination, "image/jpeg"))
                ShareDestination.WHATSAPP ->
                    shareHelper.canHandle(Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send")))
                else ->
                    shareHelper.canHandle(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.watchfaces.example")))
            }
        }
        val legacyHistory = emptyList<String>()

        // Cancels the previous session's image download before the session counter moves on.
        viewModel.previewJob?.cancel()
        // Session ids go up by one on each setup; for example, counter 3 gives session 4. Clearing
        // lastHandledStage lets the stages of the new session run.
        val sessionId = viewModel.sessionCounter + 1L
        viewModel.sessionCounter = sessionId
        viewModel.lastHandledStage = null
        // Keeps only destinations that record recency and that the device can open. Copy link and
        // the system sheet are added to the front separately.
        val recordable = ShareDestination.entries.filter { it.recordsRecency && it in available }
        // Converts the stored ids back into enum entries and drops any id that matches none. A
        // failed result from the repository becomes an empty list.
        val recent = viewModel.historyRepository
            .recentDestinationIds(legacyHistory)
            .map { ids -> ids.mapNotNull { id -> ShareDestination.entries.firstOrNull { it.id == id } } }
            .getOrNull()
            ?: emptyList()
        // Worked example: recordable [MESSAGES, EMAIL, X] and recent [X, PINTEREST] give
        // recentAvailable [X], so the order is COPY_LINK, NATIVE, X, MESSAGES, EMAIL.
        val recentAvailable = recent.filter { it in recordable }
        // Copy link and the system sheet first, then recently used destinations, then the rest.
        val ordered = listOf(ShareDestination.COPY_LINK, ShareDestination.NATIVE) +
            recentAvailable +
            recordable.filter { it !in recentAvailable }
        // Publishes the new session with this call's content and finished set to false, replacing
        // whatever the state held before.
        viewModel.mutableState.value = SharingState(sessionId, content, ordered, finished = false)
        // Downloads an image only when there is no local image path and the URL is not blank. The
        // job runs in the view model's scope rather than this effect's scope, so it is cancelled
        // through previewJob on the next setup.
        if (content.imagePath == null && !content.imageUrl.isNullOrBlank()) {
            viewModel.previewJob = viewModel.scope.launch {
                viewModel.downloadImage(content, sessionId)
            }
        }
        // Set last: this makes activeContent switch to the state's content and starts the preview
        // effect for this session.
        renderedSessionId.value = viewModel.state.value.sessionId
    }

    // On dispose, cancels any sharing in progress, then deletes the temp files unless another app
    // has received them.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.cancelSharing()
            // Temp files stay once another app has received them.
            if (!handedOff.value) {
                for (path in tempFiles) {
                    File(path).delete()
                }
            }
        }
    }

    // Renders the preview once per session; it skips while renderedSessionId is still null. It
    // renders from the content parameter, not from activeContent.
    LaunchedEffect(renderedSessionId.value) {
        val sessionId = renderedSessionId.value ?: return@LaunchedEffect
        val previewPath = shareHelper.renderPreview(content, texts.title, texts.platformsLine, texts.footer)
        if (previewPath != null) {
            tempFiles.add(previewPath)
        }
        // If the effect was cancelled during rendering, it stops here before touching state. The
        // file path is already in tempFiles, so the file is still deleted on dispose.
        currentCoroutineContext().ensureActive()
        val current = viewModel.mutableState.value
        // Writes only into the same session when it has not finished. A null path gives
        // UNAVAILABLE, which shows a link icon instead of an image.
        if (current.sessionId == sessionId && !current.finished) {
            viewModel.mutableState.value = current.copy(
                previewStatus = if (previewPath == null) PreviewStatus.UNAVAILABLE else PreviewStatus.READY,
                previewPath = previewPath,
            )
        }
    }

    // Keyed on the action id and stage, so each stage change restarts this effect. Because state
    // is the snapshot from composition, the code re-reads mutableState before acting.
    LaunchedEffect(state.pendingAction?.id, state.pendingAction?.stage) {
        val action = state.pendingAction ?: return@LaunchedEffect
        val destination = action.destination
        val stage = action.stage
        val current = viewModel.mutableState.value
        val currentAction = current.pendingAction ?: return@LaunchedEffect
        val stageKey = action.id to stage
        // Each stage of an action is handled once.
        if (current.finished ||
            currentAction.id != action.id ||
            currentAction.stage != stage ||
            viewModel.lastHandledStage == stageKey
        ) {
            return@LaunchedEffect
        }
        viewModel.lastHandledStage = stageKey
        when (stage) {
            // Writes the media file, then moves on to READY_TO_HANDOFF only if the same action is
            // still at this stage after the suspension.
            ShareStage.PREPARING_MEDIA -> {
                val mediaPath = shareHelper.prepareMedia(activeContent)
                if (mediaPath != null) {
                    tempFiles.add(mediaPath)
                }
                currentCoroutineContext().ensureActive()
                val latest = viewModel.mutableState.value
                val latestAction = latest.pendingAction
                if (latestAction != null && !latest.finished && latestAction.id == action.id &&
                    latestAction.stage == ShareStage.PREPARING_MEDIA
                ) {
                    // A story destination cannot go on without media, so the action is cleared and
                    // an error is shown. Any other destination continues with a LINK payload when
                    // no media was made.
                    if (mediaPath == null && latestAction.destination.isStory) {
                        viewModel.mutableState.value = latest.copy(pendingAction = null, error = true)
                    } else {
                        viewModel.mutableState.value = latest.copy(
                            pendingAction = latestAction.copy(
                                stage = ShareStage.READY_TO_HANDOFF,
                                mediaPath = mediaPath,
                                payload = if (mediaPath == null) SharePayload.LINK else latestAction.payload,
                            ),
                        )
                    }
                }
            }
            // Launches the destination. handled is true only when the clipboard was set or an
            // activity was started.
            ShareStage.READY_TO_HANDOFF -> {
                val title = texts.title
                val caption = texts.caption
                val link = activeContent.url
                val shareContext = shareHelper.context
                val mediaPath = action.mediaPath
                val handled = try {
                    when (destination) {
                        ShareDestination.COPY_LINK -> {
                            // With no clipboard service, handled is false and the error dialog
                            // follows.
                            val clipboard = ContextCompat.getSystemService(shareContext, ClipboardManager::class.java)
                            if (clipboard == null) {
                                false
                            } else {
                                clipboard.setPrimaryClip(ClipData.newPlainText(title, link))
                                true
                            }
                        }
                        // Passes a null chooser title to the system share sheet, which uses its
                        // default.
                        ShareDestination.NATIVE -> {
                            shareContext.startActivity(
                                Intent.createChooser(shareHelper.buildShareIntent(action, title, caption, link), null),
                            )
                            true
                        }
                        // Without media, opens a plain smsto intent carrying the body. With media,
                        // builds one share intent per SMS app, keeping only those that can handle
                        // it.
                        ShareDestination.MESSAGES -> run messages@{
                            val body = caption + "\n" + link
                            val intent: Intent? = if (mediaPath == null) {
                                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body)
                            } else {
                                val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(shareContext)
                                // SMS apps, the default one first.
                                val smsPackages = shareContext.packageManager
                                    .queryIntentActivities(
                                        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                                        PackageManager.MATCH_DEFAULT_ONLY,
                                    )
                                    .map { it.activityInfo.packageName }
                                    .distinct()
                                    .sortedWith(compareByDescending<String> { it == defaultSmsPackage })
                                val candidates = smsPackages.mapNotNull { packageName ->
                                    shareHelper.buildShareIntent(action, title, caption, link)
                                        .setPackage(packageName)
                                        .putExtra("sms_body", body)
                                        .takeIf { shareHelper.canHandle(it) }
                                }
                                if (candidates.isEmpty()) {
                                    return@messages false
                                }
                                // If the default SMS app survived filtering, it is launched
                                // directly; otherwise a chooser over all candidates is shown. For
                                // example, when the default app cannot take media, the user picks
                                // from the rest.
                                if (defaultSmsPackage != null && candidates.first().`package` == defaultSmsPackage) {
                                    candidates.first()
                                } else {
                                    ShareHelper.chooserFor(candidates)
                                }
                            }
                            shareContext.startActivity(intent!!)
                            true
                        }
                        // Builds one targeted share intent per app that handles mailto:, and
                        // always opens a chooser, even when only one app qualifies.
                        ShareDestination.EMAIL -> {
                            val mailPackages = shareContext.packageManager
                                .queryIntentActivities(
                                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
                                    PackageManager.MATCH_DEFAULT_ONLY,
                                )
                                .map { it.activityInfo.packageName }
                                .distinct()
                            val candidates = mailPackages.mapNotNull { packageName ->
                                shareHelper.buildShareIntent(action, title, caption, link)
                                    .setPackage(packageName)
                                    .takeIf { shareHelper.canHandle(it) }
                            }
                            if (candidates.isEmpty()) {
                                false
                            } else {
                                shareContext.startActivity(ShareHelper.chooserFor(candidates))
                                true
                            }
                        }
                        // Both need a media file; without one, handled is false. The URI is set as
                        // both data and clip data, and the read-grant flag covers URIs in either.
                        ShareDestination.INSTAGRAM, ShareDestination.FACEBOOK -> {
                            if (mediaPath == null) {
                                false
                            } else {
                                // Uses the package name as the FileProvider authority.
                                // getUriForFile throws IllegalArgumentException for a path outside
                                // the provider's roots, which the catch below turns into an error.
                                val uri = FileProvider.getUriForFile(shareContext, shareContext.packageName, File(mediaPath))
                                val mimeType = ShareHelper.mimeType(action)
                                val intent = ShareHelper.mediaIntent(destination, mimeType)
                                    .setDataAndType(uri, mimeType)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.clipData = ClipData.newRawUri(title, uri)
                                // The same per-destination URL goes into the intent extra and onto
                                // the clipboard, so the user can paste the link in the target app.
                                val contentUrl = ShareUrlBuilder.shareUrlFor(activeContent, destination)
                                intent.putExtra("content_url", contentUrl)
                                shareContext.startActivity(intent)
                                ContextCompat.getSystemService(shareContext, ClipboardManager::class.java)
                                    ?.setPrimaryClip(ClipData.newPlainText(title, contentUrl))
                                true
                            }
                        }
                        else -> {
                            // Any other destination opens a web share URL built from the
                            // destination, content and caption. If no URL is built, handled is
                            // false.
                            val url = ShareUrlBuilder.buildShareUrl(destination, activeContent, caption)
                            if (url == null) {
                                false
                            } else {
                                shareContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                true
                            }
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    false
                } catch (e: SecurityException) {
                    false
                } catch (e: IllegalArgumentException) {
                    false
                }
                // Stays true once set. Copy link does not count, because no other app received the
                // files.
                handedOff.value = handedOff.value || (handled && destination != ShareDestination.COPY_LINK)
                val latest = viewModel.mutableState.value
                val latestAction = latest.pendingAction
                // Finishes only if the same action is still pending at READY_TO_HANDOFF, so a
                // cancel or a new selection made during the launch wins.
                if (latestAction == null || latest.finished || latestAction.id != action.id) {
                    return@LaunchedEffect
                }
                if (latestAction.stage != ShareStage.READY_TO_HANDOFF) {
                    return@LaunchedEffect
                }
                // Failure clears the action and raises the error dialog. Success clears the action
                // and marks the session finished, which the dismiss effect below turns into
                // onDismiss.
                viewModel.mutableState.value = if (!handled) {
                    latest.copy(pendingAction = null, error = true)
                } else {
                    latest.copy(pendingAction = null, finished = true)
                }
            }
            // Nothing is done in this stage.
            ShareStage.PRESENTING -> Unit
        }
    }

    // Calls onDismiss only for the session this sheet started, and only once the state says that
    // session has finished.
    LaunchedEffect(state.finished, state.sessionId, renderedSessionId.value) {
        if (renderedSessionId.value != null &&
            state.sessionId == renderedSessionId.value &&
            state.finished
        ) {
            onDismiss()
        }
    }

    // Refuses to hide the sheet while an action is pending, so a swipe or scrim tap cannot close
    // it mid-handoff. skipPartiallyExpanded opens the sheet fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value ->
            value != SheetValue.Hidden || viewModel.state.value.pendingAction == null
        },
    )
    ModalBottomSheet(
        onDismissRequest = { viewModel.dismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        SharingSheetBody(
            state = state,
            texts = texts,
            onSelect = viewModel::select,
            onClose = viewModel::dismiss,
        )
    }
    // Shown while the state's error flag is set. Both the OK button and an outside dismiss go to
    // acknowledgeError.
    if (state.error) {
        AlertDialog(
            onDismissRequest = viewModel::acknowledgeError,
            confirmButton = {
                TextButton(
                    onClick = viewModel::acknowledgeError,
                    modifier = Modifier.testTag("share_error_dismiss"),
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            modifier = Modifier.testTag("share_error"),
            text = { Text(stringResource(R.string.share_error)) },
        )
    }
}

/**
 * Draws a SharingSheetState without changing it: a header, a preview row, then a horizontal row of
 * destinations. Every action is passed back through onSelect and onClose.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SharingSheetBody(
    state: SharingState,
    texts: SharingSheetText,
    onSelect: (ShareDestination) -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp)
            .testTag("sharing_sheet"),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = texts.sheetTitle,
                modifier = Modifier.weight(1f),
                color = Color(0xFF222222),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            // While an action is pending, a spinner takes the close button's place, so the sheet
            // cannot be closed from the header.
            if (state.pendingAction != null) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp).testTag("share_preparing"),
                    strokeWidth = 2.dp,
                )
            } else {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.size(48.dp).testTag("share_close"),
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp, 64.dp)
                    .testTag("share_artwork")
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFF2F2F2)),
                contentAlignment = Alignment.Center,
            ) {
                // The preview slot follows previewStatus: a spinner while loading, the rendered
                // file through Glide when ready, and a link icon when unavailable.
                when (state.previewStatus) {
                    PreviewStatus.LOADING ->
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    PreviewStatus.READY ->
                        GlideImage(
                            model = state.previewPath,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    PreviewStatus.UNAVAILABLE ->
                        Icon(Icons.Filled.Link, contentDescription = null, tint = Color.Gray)
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = texts.title,
                    color = Color(0xFF222222),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                val subtitle = texts.subtitle
                // An empty subtitle, from content with no author and no description, is left out
                // rather than drawn as a blank line.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = Color.Gray,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 8.dp)
                .testTag("share_destinations"),
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by destination id, so reordering keeps each button's state. Each
            // button's enabled flag comes from state.isEnabled.
            items(state.destinations, key = { it.id }) { destination ->
                DestinationButton(
                    destination = destination,
                    enabled = state.isEnabled(destination),
                    onClick = { onSelect(destination) },
                )
            }
        }
    }
}

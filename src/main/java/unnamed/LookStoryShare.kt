/*
 * Sends a published Look's media into the Instagram or Facebook story composer, then copies a
 * share URL to the clipboard. shareLook builds an UploadSucceeded record and passes it to
 * exportAndCopyLook. That method resolves the media to a file, exposes it through FileProvider and
 * calls shareToStory to launch the composer. The clipboard is written only after that launch
 * returns, and any failure comes back as a failed Result.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

class LookStoryShare(
    private val context: Context,
) {
    private val lookExporter = TempFileManager(context.applicationContext)

    /**
     * A target counts as installed when getPackageInfo finds its package; the
     * NameNotFoundException thrown for a missing app is the only signal used.
     */
    fun getInstalledStoryTargets(): ArrayList<StoryTarget> =
        StoryTarget.values().filterTo(ArrayList()) { destination ->
            try {
                context.packageManager.getPackageInfo(destination.packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    /** The story destinations that a published Look can go to on this device. */
    fun shareItems(): List<ShareDestination> = getInstalledStoryTargets().map { ShareDestination.valueOf(it.name) }

    fun shareToStory(
        destination: StoryTarget,
        mediaUri: Uri,
        mediaType: MediaType,
    ) {
        // Each composer gets its own action and an extra carrying this app's package name; the
        // when has no else branch, so every StoryTarget needs a case here.
        val intent = when (destination) {
            StoryTarget.INSTAGRAM ->
                Intent("com.instagram.share.ADD_TO_STORY")
                    .putExtra("source_application", context.packageName)
            StoryTarget.FACEBOOK ->
                Intent("com.facebook.stories.ADD_TO_STORY")
                    .putExtra("com.facebook.platform.extra.APPLICATION_ID", context.packageName)
        }
        val mimeType = when (mediaType) {
            MediaType.Image -> "image/jpeg"
            MediaType.Video -> "video/mp4"
        }
        // setPackage pins the intent to the chosen app, and read access to the URI is both set as
        // an intent flag and granted directly to that package.
        intent.setDataAndType(mediaUri, mimeType)
        intent.setPackage(destination.packageName)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission(
            destination.packageName,
            mediaUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
        )
        // Throwing here keeps startActivity from being called with an intent no activity handles;
        // inside exportAndCopyLook this becomes a failed Result.
        if (intent.resolveActivity(context.packageManager) == null) {
            throw IllegalStateException("No Story composer for ${destination.packageName}")
        }
        context.startActivity(intent)
    }

    suspend fun shareLook(item: ParseLooks, destination: StoryTarget): kotlin.Result<Unit> {
        // A missing watchface id, author id or imageUrl becomes an empty string, and the media
        // type is always Image.
        val uploadSucceeded = UploadState.UploadSucceeded(
            wristSelfieId = item.objectId,
            watchfaceId = item.watchface?.objectId.orEmpty(),
            looksAuthorUserId = item.author?.objectId.orEmpty(),
            localContentPath = item.imageUrl.orEmpty(),
            mediaType = MediaType.Image,
            null,
        )
        return exportAndCopyLook(uploadSucceeded, destination)
    }

    suspend fun exportAndCopyLook(
        uploadSucceeded: UploadState.UploadSucceeded,
        destination: StoryTarget,
    ): kotlin.Result<Unit> = runCatching {
        val file = TempFileManager(lookExporter.context).resolveMedia(uploadSucceeded)
        // getUriForFile throws IllegalArgumentException if the file is outside the paths that the
        // FileProvider for this authority shares.
        val mediaUri = FileProvider.getUriForFile(context, "com.example.lookshare", file)
        shareToStory(destination, mediaUri, uploadSucceeded.mediaType)
        val shareUrl = ShareUrlBuilder.watchfaceShareUrl(
            watchfaceId = uploadSucceeded.watchfaceId,
            looksAuthorId = uploadSucceeded.looksAuthorUserId,
            destination = when (destination) {
                StoryTarget.INSTAGRAM -> ShareDestination.INSTAGRAM
                StoryTarget.FACEBOOK -> ShareDestination.FACEBOOK
            },
        )
        // A missing ClipboardManager throws IllegalStateException, which runCatching turns into a
        // failure even though the composer was already launched.
        val clipboard = checkNotNull(ContextCompat.getSystemService(context, ClipboardManager::class.java)) {
            "ClipboardManager unavailable"
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("Facer Look", shareUrl))
        Unit
    }.onFailure { error ->
        Log.e("LookStoryShare", "Story share failed: ${error.javaClass.simpleName}")
    }
}

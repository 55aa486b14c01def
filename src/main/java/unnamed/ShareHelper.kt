/*
 * Prepares content for sharing with other apps and builds the intents that carry it. renderPreview
 * draws a preview card through PhotoSaver on the IO dispatcher. prepareMedia resolves the
 * content's local path or URL to a file through TempFileManager. Both return an absolute path or
 * null on failure, and rethrow cancellation. buildShareIntent turns a ShareAction into an
 * ACTION_SEND intent, exposing its media file through FileProvider or falling back to plain text.
 * Companion helpers pick MIME types, build story intents, and merge several intents into one
 * chooser.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Handles sharing results to other apps.
 *
 * Uses FileProvider to share media files.
 */
class ShareHelper(val context: Context) {

    val photoSaver = PhotoSaver(context.applicationContext)

    val videoSaver = TempFileManager(context.applicationContext)

    fun canHandle(intent: Intent): Boolean {
        // True only when some activity on the device resolves the intent.
        return intent.resolveActivity(context.packageManager) != null
    }

    /** Renders the sheet's preview card of [content] with its texts; null when that fails. */
    suspend fun renderPreview(
        content: ShareContent,
        title: String,
        platformsLine: String?,
        footer: String,
    ): String? {
        return try {
            // A null file from the saver becomes a null path through the safe call.
            withContext(Dispatchers.IO) { photoSaver.save(content, title, platformsLine, footer) }?.absolutePath
        } catch (e: CancellationException) {
            // This catch must come before the generic one so cancellation propagates instead of
            // turning into null.
            throw e
        } catch (_: Exception) {
            null
        }
    }

    /** Renders the content's media to a share file (a story image or video); null when that fails. */
    suspend fun prepareMedia(content: ShareContent): String? {
        return try {
            // The local path wins over the URL; with neither, the method returns null without
            // rendering anything.
            val path = content.imagePath ?: content.imageUrl ?: return null
            // For example, "/cache/face.png" gives "face.png"; a path with no '/' is kept whole.
            val filename = path.substringAfterLast('/')
            val media = UploadState.UploadSucceeded(
                filename,
                content.watchfaceId,
                content.authorId ?: "",
                path,
                content.mediaType,
                null,
            )
            // A fresh manager is built on the saver's context for every call.
            val file = TempFileManager(videoSaver.context).resolveMedia(media)
            // Throws if the caller was cancelled during resolution, so a cancelled caller gets no
            // path.
            coroutineContext.ensureActive()
            file.absolutePath
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    fun buildShareIntent(
        action: ShareAction,
        title: String,
        caption: String,
        link: String,
    ): Intent {
        val shareText = "$caption\n$link"
        val baseIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, shareText)

        val resultPath = action.mediaPath
        // Links, and actions without a media file, are shared as text/plain with only the subject
        // and text.
        if (resultPath != null && action.payload != SharePayload.LINK) {
            val file = File(resultPath)
            // The authority is the package name; getUriForFile throws if the file lies outside the
            // provider's configured paths, and nothing here catches that.
            val uri = FileProvider.getUriForFile(context, context.packageName, file)
            val mimeType = mimeType(action)
            baseIntent.setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            // The clip data and the read flag let the receiving app open the content URI.
            baseIntent.setClipData(ClipData.newRawUri(title, uri))
            baseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return baseIntent
        }

        baseIntent.setType("text/plain")
        return baseIntent
    }

    companion object {

        /**
         * A single intent is returned as is. With more, the first becomes the chooser target and
         * the rest are extra choices. An empty list throws from first().
         */
        fun chooserFor(intents: List<Intent>): Intent {
            if (intents.size == 1) {
                return intents.first()
            }
            return Intent.createChooser(intents.first(), null)
                .putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    intents.drop(1).toTypedArray(),
                )
        }

        /**
         * VIDEO is always mp4. Otherwise "a/B.JPG" gives "jpg" and image/jpeg; anything else,
         * including no path or no dot, gives image/png.
         */
        fun mimeType(action: ShareAction): String {
            if (action.payload == SharePayload.VIDEO) {
                return "video/mp4"
            }
            val extension = action.mediaPath?.substringAfterLast('.')?.lowercase()
            val isJpeg = extension != null && extension in listOf("jpg", "jpeg")
            return if (isJpeg) "image/jpeg" else "image/png"
        }

        /**
         * Every destination other than INSTAGRAM gets the Facebook story intent; setType applies
         * to both branches.
         */
        fun mediaIntent(destination: ShareDestination, mimeType: String): Intent = when (destination) {
            ShareDestination.INSTAGRAM -> Intent("com.instagram.share.ADD_TO_STORY")
                .setPackage("com.instagram.android")
                .putExtra("source_application", "YOUR_FACEBOOK_APP_ID")

            else -> Intent("com.facebook.stories.ADD_TO_STORY").setPackage("com.facebook.katana").putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID")
        }.setType(mimeType)
    }
}

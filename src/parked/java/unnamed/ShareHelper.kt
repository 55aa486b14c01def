package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Handles sharing results to other apps.
 *
 * Uses FileProvider to share media files.
 */
class ShareHelper(val context: Context) {

    val photoSaver = PhotoSaver(context.applicationContext)

    val videoSaver = TempFileManager(context.applicationContext)

    fun canResolve(intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    suspend fun savePhoto(
        result: MediaResult,
        title: String,
        appName: String?,
        appId: String,
    ): String? {
        return try {
            photoSaver.save(result, title, appName, appId)?.absolutePath
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    suspend fun saveVideo(result: MediaResult): String? {
        return try {
            // A path with no '/' is used whole as the filename.
            val filename = result.path.substringAfterLast('/')
            val cameraSuffix = result.cameraSuffix ?: ""
            val hackMenuSuffix = result.hackMenuSuffix ?: ""
            val media = UploadState.UploadSucceeded(
                filename,
                result.mediaId,
                cameraSuffix,
                hackMenuSuffix,
                if (result.isVideo) MediaType.Video else MediaType.Image,
                null,
            )
            // A fresh manager is built on the saver's context for every call.
            val file = TempFileManager(videoSaver.context).resolveMedia(media)
            CoroutineUtils.ensureActive(coroutineContext)
            file.absolutePath
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    fun createShareIntent(
        result: ShareItem,
        title: String,
        hashtags: String,
        challengeSuffix: String,
    ): Intent {
        val shareText = "$hashtags\n$challengeSuffix"
        val baseIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, shareText)

        val resultPath = result.filePath
        // Links, and items without a path, are shared as text/plain with only the subject and
        // text.
        if (resultPath != null && result.type != ShareItemType.LINK) {
            val file = File(resultPath)
            // The authority is the package name. A FileProvider must be declared with that
            // authority, or this call throws.
            val uri = FileProvider.getUriForFile(context, context.packageName, file)
            val mimeType = getMimeType(result)
            baseIntent.setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            // The URI is also put in ClipData so the read grant below reaches the receiving app.
            baseIntent.setClipData(ClipData.newRawUri(title, uri))
            baseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return baseIntent
        }

        baseIntent.setType("text/plain")
        return baseIntent
    }

    companion object {

        fun createChooser(intents: ArrayList<Intent>): Intent {
            // A single intent is returned without a chooser. An empty list throws from first().
            if (intents.size == 1) {
                return intents.first()
            }
            // The first intent is the chooser's target, and the rest are offered as extra initial
            // choices.
            return Intent.createChooser(intents.first(), null)
                .putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    intents.drop(1).toTypedArray(),
                )
        }

        fun getMimeType(result: ShareItem): String {
            if (result.type == ShareItemType.VIDEO) {
                return "video/mp4"
            }
            // Anything but a jpg or jpeg extension, in any case, is treated as PNG. For example,
            // "a.JPG" gives image/jpeg, and a path with no dot gives image/png.
            val extension = result.filePath?.substringAfterLast('.')?.lowercase()
            val isJpeg = extension != null && extension in listOf("jpg", "jpeg")
            return if (isJpeg) "image/jpeg" else "image/png"
        }

        fun createStoryIntent(target: StoryTarget, mimeType: String): Intent = when (target) {
            StoryTarget.INSTAGRAM -> Intent("com.instagram.share.ADD_TO_STORY")
                .setPackage("com.instagram.android")
                .putExtra("source_application", "YOUR_FACEBOOK_APP_ID")

            else -> Intent("com.facebook.stories.ADD_TO_STORY").setPackage("com.facebook.katana").putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID")
        }.setType(mimeType)
    }
}

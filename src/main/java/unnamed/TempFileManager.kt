/*
 * Creates temporary media files in the app cache, downloads remote media into them, and builds a
 * blurred full-size background bitmap. Files made through createTempFile are recorded in
 * cachedFiles. resolveMedia renders the final image or video on a background dispatcher, then
 * deletes every recorded file except the result, or all of them if rendering fails.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.net.toUri
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class TempFileManager(val context: Context) {

    /**
     * Every file made by createTempFile, kept so resolveMedia can delete intermediates; emptied
     * after each resolveMedia call.
     */
    val cachedFiles = ArrayList<File>()

    /**
     * The argument becomes the extension of a random name, not a full file name.
     */
    fun createTempFile(fileName: String): File {
        val tempFile = createShareFile(context, fileName)
        cachedFiles.add(tempFile)
        return tempFile
    }

    /** Downloads remote media to a new share file with the given extension. */
    private fun fetchToFile(extension: String, url: String): File =
        createTempFile(extension).also { file ->
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }

    suspend fun resolveUri(uri: String, mediaType: String): Uri {
        val parsed = uri.toUri()
        // Only http and https are downloaded; the blocking copy runs on the IO dispatcher and the
        // media type becomes the file extension.
        return if (parsed.scheme == "http" || parsed.scheme == "https") {
            val srcFile = withContext(Dispatchers.IO) { fetchToFile(mediaType, uri) }
            Uri.fromFile(srcFile)
        } else {
            val parsed = uri.toUri()
            // A string with no scheme, such as "/data/x.jpg", is treated as a local path and
            // wrapped as a file Uri; any other scheme is returned as parsed.
            if (parsed.scheme == null || parsed.scheme!!.isBlank()) Uri.fromFile(File(uri)) else parsed
        }
    }

    // Three passes of a 33-pixel box blur (horizontal, then vertical) on a 1/5 scaled copy.
    fun blurBitmap(src: Bitmap): Bitmap {
        // Output is always 1080x1920 whatever the source aspect ratio, so the source is stretched
        // to fit.
        val w = 1080
        val h = 1920
        val output = createBitmap(w, h)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Scaled to 216x384 and copied as mutable ARGB_8888 so setPixels can write back after each
        // pass.
        val downscaled = src.scale(w / 5, h / 5).copy(Bitmap.Config.ARGB_8888, true)
        val radius = 16
        repeat(3) {
            val bw = downscaled.width
            val bh = downscaled.height
            val pixels = IntArray(bw * bh)
            val temp = IntArray(bw * bh)
            downscaled.getPixels(pixels, 0, bw, 0, 0, bw, bh)
            for (y in 0 until bh) {
                var rs = 0; var gs = 0; var bs = 0; var aS = 0
                // Primes the window sum for x = 0; indices below 0 clamp to the first column, so
                // edges repeat the border pixel.
                for (x in -radius..radius) {
                    val px = x.coerceIn(0, bw - 1)
                    val p = pixels[y * bw + px]
                    rs += (p shr 16) and 0xFF; gs += (p shr 8) and 0xFF
                    bs += p and 0xFF; aS += (p ushr 24) and 0xFF
                }
                for (x in 0 until bw) {
                    temp[y * bw + x] = ((aS / 33) shl 24) or ((rs / 33) shl 16) or ((gs / 33) shl 8) or (bs / 33)
                    // Slides the window one step by dropping the pixel at x-16 and adding the one
                    // at x+17; at x = 0 column 0 leaves and column 17 enters.
                    val outP = pixels[y * bw + (x - radius).coerceIn(0, bw - 1)]
                    val inP = pixels[y * bw + (x + radius + 1).coerceIn(0, bw - 1)]
                    aS += (inP ushr 24 and 0xFF) - (outP ushr 24 and 0xFF)
                    rs += (inP shr 16 and 0xFF) - (outP shr 16 and 0xFF)
                    gs += (inP shr 8 and 0xFF) - (outP shr 8 and 0xFF)
                    bs += (inP and 0xFF) - (outP and 0xFF)
                }
            }
            // Writing back and rereading makes the vertical pass run on the horizontally blurred
            // pixels.
            downscaled.setPixels(temp, 0, bw, 0, 0, bw, bh)
            downscaled.getPixels(pixels, 0, bw, 0, 0, bw, bh)
            for (x in 0 until bw) {
                var rs = 0; var gs = 0; var bs = 0; var aS = 0
                for (y in -radius..radius) {
                    val py = y.coerceIn(0, bh - 1)
                    val p = pixels[py * bw + x]
                    rs += (p shr 16) and 0xFF; gs += (p shr 8) and 0xFF
                    bs += p and 0xFF; aS += (p ushr 24) and 0xFF
                }
                for (y in 0 until bh) {
                    temp[y * bw + x] = ((aS / 33) shl 24) or ((rs / 33) shl 16) or ((gs / 33) shl 8) or (bs / 33)
                    val outP = pixels[(y - radius).coerceIn(0, bh - 1) * bw + x]
                    val inP = pixels[(y + radius + 1).coerceIn(0, bh - 1) * bw + x]
                    aS += (inP ushr 24 and 0xFF) - (outP ushr 24 and 0xFF)
                    rs += (inP shr 16 and 0xFF) - (outP shr 16 and 0xFF)
                    gs += (inP shr 8 and 0xFF) - (outP shr 8 and 0xFF)
                    bs += (inP and 0xFF) - (outP and 0xFF)
                }
            }
            downscaled.setPixels(temp, 0, bw, 0, 0, bw, bh)
        }
        val finalBlur = downscaled.scale(w, h)
        canvas.drawBitmap(finalBlur, null, android.graphics.Rect(0, 0, w, h), paint)
        return output
    }

    suspend fun resolveMedia(upload: UploadState.UploadSucceeded): File {
        return try {
            val finalFile = when (upload.mediaType) {
                MediaType.Image -> withContext(Dispatchers.Default) { RenderImageCoroutine(this@TempFileManager, upload.localContentPath)() }
                MediaType.Video -> withContext(Dispatchers.Default) { renderVideo(this@TempFileManager, upload.localContentPath) as File }
            }
            // If the coroutine was cancelled during rendering this throws CancellationException,
            // which the catch below handles like any failure.
            currentCoroutineContext().ensureActive()
            // On success every intermediate is deleted but the result is kept, and the list is
            // reset for the next job.
            cachedFiles.filter { it != finalFile }.forEach { it.delete() }
            cachedFiles.clear()
            finalFile
        } catch (e: Exception) {
            // On any failure every tracked file is removed before the exception propagates.
            cachedFiles.forEach { it.delete() }
            cachedFiles.clear()
            throw e
        }
    }
}

/** A new file in the share cache folder (cacheDir/unified_share), after removing the day-old ones. */
fun createShareFile(context: Context, extension: String): File {
    val directory = File(context.cacheDir, "unified_share")
    directory.mkdirs()
    // Share files older than one day are removed.
    val cutoff = System.currentTimeMillis() - 86400000L
    // listFiles returns null when the folder cannot be listed, and pruning is then skipped.
    val files = directory.listFiles()
    if (files != null) {
        val expired = ArrayList<File>()
        for (file in files) {
            if (file.lastModified() < cutoff) {
                expired.add(file)
            }
        }
        for (file in expired) {
            file.delete()
        }
    }
    // The extension is joined after a dot, so "jpg" gives "<uuid>.jpg"; the file itself is not
    // created here.
    return File(directory, "${UUID.randomUUID()}.$extension")
}

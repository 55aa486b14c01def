/*
 * Turns an image read from `streamProvider` into a Base64 JPEG string of at most
 * `MAX_UPLOAD_BYTES` bytes, or null on failure. The provider is called up to three times, because
 * each pass consumes its stream: first for dimensions, then for EXIF orientation, then for the
 * subsampled decode. The decoded bitmap is rotated or mirrored, scaled onto a white canvas, and
 * compressed at falling qualities. Cancellation is checked between the costly steps, and the three
 * intermediate bitmaps are recycled on every exit path.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive

/**
 * The longest side after power-of-two subsampling must not exceed this value; the output cap below
 * is applied to the result afterwards.
 */
private const val MAX_DECODE_SIDE = 2048
private const val MAX_OUTPUT_SIDE = 1024
private const val MAX_UPLOAD_BYTES = 1048576

class PhotoPreparationContinuation(
    private val streamProvider: () -> InputStream?
) {
    suspend fun invokeSuspend(): String? {
        var decoded: Bitmap? = null
        var oriented: Bitmap? = null
        var output: Bitmap? = null
        try {
            // This pass reads only the dimensions. If the provider returns null or the header
            // cannot be parsed, `outWidth` stays non-positive and the check below returns null.
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            streamProvider()?.use { stream ->
                BitmapFactory.decodeStream(stream, null, bounds)
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null
            }

            coroutineContext.ensureActive()
            // An unreadable EXIF block falls back to the normal orientation
            val orientation = try {
                // A null stream here exits the whole function with null; only an `IOException` is
                // mapped to the default orientation.
                streamProvider()?.use { stream ->
                    ExifInterface(stream).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                } ?: return null
            } catch (e: IOException) {
                ExifInterface.ORIENTATION_NORMAL
            }

            // Doubles until the subsampled longest side fits: for a 5000x3000 source, 5000 and
            // 2500 are too large and 5000/4 = 1250 fits, so the sample size is 4.
            var sampleSize = 1
            val maxSourceSide = maxOf(bounds.outWidth, bounds.outHeight)
            while (maxSourceSide / sampleSize > MAX_DECODE_SIDE) {
                sampleSize *= 2
            }

            decoded = streamProvider()?.use { stream ->
                BitmapFactory.decodeStream(
                    stream,
                    null,
                    BitmapFactory.Options().apply {
                        inSampleSize = sampleSize
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }
                )
            } ?: return null

            coroutineContext.ensureActive()
            val transform = Matrix().apply {
                // Orientation values not listed keep the identity matrix. The transpose and
                // transverse cases rotate first and then mirror horizontally.
                when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> setScale(1f, -1f)
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        setRotate(90f)
                        postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        setRotate(-90f)
                        postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
                }
            }
            // The final `true` turns on filtering while the matrix is applied.
            oriented = Bitmap.createBitmap(
                decoded,
                0,
                0,
                decoded.width,
                decoded.height,
                transform,
                true
            )

            // Capped at 1 so small images are never enlarged: 1500x2000 gives 1024/2000 = 0.512,
            // so the output is 768x1024.
            val scale = minOf(
                1f,
                MAX_OUTPUT_SIDE.toFloat() / maxOf(oriented.width, oriented.height)
            )
            // `maxOf(1, ...)` keeps a very thin image from rounding to a zero-sized bitmap.
            output = Bitmap.createBitmap(
                maxOf(1, (oriented.width * scale).roundToInt()),
                maxOf(1, (oriented.height * scale).roundToInt()),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            // JPEG has no alpha channel, so transparent areas are filled with white before
            // drawing.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(
                oriented,
                null,
                RectF(0f, 0f, output.width.toFloat(), output.height.toFloat()),
                Paint(Paint.FILTER_BITMAP_FLAG)
            )

            // Lower the JPEG quality step by step until the upload fits the size limit
            var quality = listOf(85, 65, 45)
            for (level in quality) {
                coroutineContext.ensureActive()
                val bytes = ByteArrayOutputStream().use { out ->
                    if (!output.compress(Bitmap.CompressFormat.JPEG, level, out)) {
                        return null
                    }
                    out.toByteArray()
                }
                // The first quality whose bytes fit wins, so a higher quality is always preferred.
                if (bytes.size <= MAX_UPLOAD_BYTES) {
                    return Base64.encodeToString(bytes, Base64.NO_WRAP)
                }
            }

            // Reached when even quality 45 is over the limit.
            return null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still sees it; any other
            // `Exception` becomes null.
            throw e
        } catch (e: Exception) {
            return null
        } finally {
            output?.recycle()
            // `createBitmap` may return the source bitmap itself, so this check avoids recycling
            // the same bitmap twice.
            if (oriented !== decoded) {
                oriented?.recycle()
            }
            decoded?.recycle()
        }
    }
}

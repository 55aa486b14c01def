/*
 * Produces a share image file from the image a caption resolves to: invoke decodes it, reads its
 * EXIF orientation from a second stream, and turns or mirrors it upright. It then draws the image
 * into a fixed band of a background bitmap that the manager derives from it, and writes the result
 * as a JPEG temp file. A failed open or decode throws IllegalStateException, while a missing
 * orientation only leaves the image as decoded.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * A coroutine that renders a Look Story share image:
 * - Resolves the uri reference via [TempFileManager].
 * - Applies the EXIF orientation of the image.
 * - Draws the image onto a background bitmap created from it.
 * - Saves the result as a JPEG file.
 */
class RenderImageCoroutine(
    private val renderer: TempFileManager,
    private val caption: String,
) {
    suspend operator fun invoke(): File {
        val uri = renderer.resolveUri(caption, "jpg")
        val cr = renderer.context.contentResolver

        // decodeStream consumes this stream, so the EXIF read below opens the uri a second time.
        val input = cr.openInputStream(uri) ?: throw IllegalStateException("Could not decode image")
        val original = input.use {
            BitmapFactory.decodeStream(it) ?: throw IllegalStateException("Could not decode image")
        }

        val stream = cr.openInputStream(uri)
        // If the second open returns null or the tag is absent, orientation falls back to 1, the
        // EXIF value for an upright image.
        val orientation = stream?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        } ?: 1

        // EXIF values 6, 3 and 8 rotate by 90, 180 and 270 degrees, and 2 and 4 mirror
        // horizontally and vertically; 5, 7 and any other value keep the decoded bitmap. A 90 or
        // 270 degree turn swaps the dimensions, so a 4000x3000 source becomes 3000x4000.
        val bitmap = when (orientation) {
            6 -> Bitmap
                .createBitmap(
                    original,
                    0,
                    0,
                    original.width,
                    original.height,
                    Matrix().apply { postRotate(90f) },
                    true,
                )

            3 -> Bitmap
                .createBitmap(
                    original,
                    0,
                    0,
                    original.width,
                    original.height,
                    Matrix().apply { postRotate(180f) },
                    true,
                )

            8 -> Bitmap
                .createBitmap(
                    original,
                    0,
                    0,
                    original.width,
                    original.height,
                    Matrix().apply { postRotate(270f) },
                    true,
                )

            2 -> Bitmap
                .createBitmap(
                    original,
                    0,
                    0,
                    original.width,
                    original.height,
                    Matrix().apply { postScale(-1f, 1f) },
                    true,
                )

            4 -> Bitmap
                .createBitmap(
                    original,
                    0,
                    0,
                    original.width,
                    original.height,
                    Matrix().apply { postScale(1f, -1f) },
                    true,
                )

            else -> original
        }

        val blurImage = renderer.blurBitmap(bitmap)

        Canvas(blurImage).apply {
            val imageTop = 420
            val imageBottom = 1500
            // With a null source rect the whole bitmap is scaled into the 1080x1080 band from y
            // 420 to 1500 without keeping its aspect ratio, so a 3000x4000 image is squeezed more
            // in height than in width.
            drawBitmap(
                bitmap,
                null,
                Rect(
                    0,
                    imageTop,
                    1080,
                    imageBottom,
                ),
                Paint(Paint.ANTI_ALIAS_FLAG),
            )
        }

        // The JPEG is written at quality 92 out of 100, and the file is returned to the caller.
        val tmp = renderer.createTempFile("jpg")
        tmp.outputStream().use { out ->
            blurImage.compress(Bitmap.CompressFormat.JPEG, 92, out)
        }
        return tmp
    }
}

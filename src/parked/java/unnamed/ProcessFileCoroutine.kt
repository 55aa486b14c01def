/*
 * Turns a picked content URI into a processed local file and reports it as a CommentsOutcome. The
 * type comes from the resolver's MIME type, or else from a fixed list of extensions. The content
 * is first copied into the cache directory. Images are then turned upright from their EXIF
 * orientation, center-cropped to a square and saved as a new JPEG, while videos go through
 * processVideoFile on the namer's defaultDispatcher. Each failure path returns a different
 * ExportError.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.withContext

suspend fun processFileCoroutine(mediaFileNamer: MediaFileNamer, originalUri: Uri): CommentsOutcome {
        val context = mediaFileNamer.context
        val mimeType = context.contentResolver.getType(originalUri)
        // A MIME type starting with video/ or image/ decides alone; only a null or other MIME
        // type, such as application/octet-stream, falls back to the extension, and an unlisted
        // extension leaves type null.
        val type = when {
            mimeType?.startsWith("video/") == true -> MediaInfo.VIDEO
            mimeType?.startsWith("image/") == true -> MediaInfo.IMAGE
            else -> {
                val extension = MimeTypeMap.getFileExtensionFromUrl(originalUri.toString()).lowercase()
                when (extension) {
                    "mp4", "mov", "webm" -> MediaInfo.VIDEO
                    "jpg", "jpeg", "png", "webp", "heic" -> MediaInfo.IMAGE
                    else -> {
                        android.util.Log.w("LooksFileProcessingUtil", "Could not determine file type for URI: $originalUri")
                        null
                    }
                }
            }
        }

        // The namer is called again later with the copied file's URI to name the cropped image.
        val fileName = mediaFileNamer.createFileName(originalUri)
        // Null both when the resolver returns no stream and when copying throws IOException;
        // either case returns NetworkError on the next step.
        val copiedFile: File? = try {
            context.contentResolver.openInputStream(originalUri)?.use { inputStream ->
                val newCacheFile = File(context.cacheDir, fileName)
                FileOutputStream(newCacheFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                newCacheFile
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }


        val finalUri = copiedFile ?: return CommentsOutcome.CommentsResultFailure(MediaFileNamer.ExportError.NetworkError.error)

        if (type == MediaInfo.IMAGE) {
            // Any exception while reading, decoding, transforming or saving is printed and turns
            // into StorageError.
            val uri: Uri? = try {
                val uri = Uri.fromFile(finalUri)
                val inputStream = context.contentResolver.openInputStream(uri)
                // The whole file is held in memory so the same bytes serve both the bitmap decode
                // and the EXIF read.
                val bytes = inputStream?.readBytes()
                inputStream?.close()

                bytes?.let { byteArray ->
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    // EXIF orientation tag, 1 (normal) when missing
                    val orientation = JB0(ByteArrayInputStream(byteArray)).d(1, "Orientation")

                    // Orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees, 2 mirrors left to
                    // right and 4 top to bottom; any other value keeps the decoded bitmap.
                    val matrix = Matrix()
                    val orientedBitmap =
                        when (orientation) {
                            6 -> {
                                matrix.postRotate(90f)
                                true
                            }

                            3 -> {
                                matrix.postRotate(180f)
                                true
                            }

                            8 -> {
                                matrix.postRotate(270f)
                                true
                            }

                            2 -> {
                                matrix.postScale(-1f, 1f)
                                true
                            }

                            4 -> {
                                matrix.postScale(1f, -1f)
                                true
                            }

                            else -> false
                        }.let { transformed ->
                            if (transformed) {
                                // Applies the matrix to the full bitmap with filtering; a 90 or
                                // 270 rotation swaps the sides, so 4000x3000 becomes 3000x4000.
                                Bitmap.createBitmap(
                                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                                )
                            } else {
                                bitmap
                            }
                        }

                    // Center crop to a square of the shorter side: for 3000x4000, dimension is
                    // 3000, x is 0 and y is (4000 - 3000) / 2 = 500.
                    val dimension = min(orientedBitmap.width, orientedBitmap.height)
                    val x = (orientedBitmap.width - dimension) / 2
                    val y = (orientedBitmap.height - dimension) / 2
                    val croppedBitmap =
                        Bitmap.createBitmap(orientedBitmap, x, y, dimension, dimension)

                    // Save and return
                    val mediaDir = context.cacheDir
                    val imageFile =
                        java.io.File(mediaDir, mediaFileNamer.createFileName(uri))
                    // Always saved as JPEG at quality 90, whatever the source format.
                    FileOutputStream(imageFile).use { out ->
                        croppedBitmap.compress(
                            Bitmap.CompressFormat.JPEG, 90, out
                        )
                    }
                    Uri.fromFile(imageFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            return if (uri != null) {
                CommentsOutcome.CommentsResultSuccess(uri to MediaInfo.IMAGE)
            } else {
                CommentsOutcome.CommentsResultFailure(MediaFileNamer.ExportError.StorageError.error)
            }
        }

        // Reached for VIDEO and for a null type; a null type has still been copied to the cache
        // but ends as CancelledError.
        return if (type == MediaInfo.VIDEO) {
            val videoUri = Uri.fromFile(finalUri)
            val resultUri =
                withContext(mediaFileNamer.defaultDispatcher) {
                    processVideoFile(
                        context, mediaFileNamer, videoUri
                    )
                }

            // A null result from processVideoFile becomes TimeoutError.
            resultUri?.let { uri ->
                CommentsOutcome.CommentsResultSuccess(uri to MediaInfo.VIDEO)
            } ?: CommentsOutcome.CommentsResultFailure(MediaFileNamer.ExportError.TimeoutError.error)
        } else {
            CommentsOutcome.CommentsResultFailure(MediaFileNamer.ExportError.CancelledError.error)
        }
    }

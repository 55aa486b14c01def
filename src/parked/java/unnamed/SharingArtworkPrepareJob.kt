/*
 * Produces a PNG for sharing. It first obtains a preview bitmap, either the nearest sync frame of
 * a video or an image loaded through the renderer. For watchface shares it then builds a 1080x1350
 * card: the device frame scaled and centred, the artwork clipped into the frame's detected screen,
 * a QR code of the share link, title, subtitle and caption text, and the author's avatar and name.
 * Screen detection works on a downscaled copy of the frame. It flood-fills from a seed near the
 * centre using renderer.matchesScreenColor at rising tolerances. Cancellation is checked between
 * stages, and the finished file is stored in fileHolder and returned.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.io.File
import java.io.FileOutputStream
import kotlin.collections.ArrayDeque
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * A job that prepares a `.png` artwork for sharing.
 *
 * @param request the originating share request
 * @param renderer renderer used to process the artwork images
 * @param title title to render next to the QR code
 * @param subtitle optional subtitle to render below the title
 * @param caption caption to render below the QR code
 * @param fileHolder receives the written file
 */
class SharingArtworkPrepareJob(
    val request: ShareRequest,
    val renderer: SharingArtworkRenderer,
    val title: String,
    val subtitle: String?,
    val caption: String,
    val fileHolder: ResultBox2<File>,
) {
    /**
     * Prepare the image for sharing.
     *
     * @return the prepared file or null
     */
    suspend fun prepare(): File? {
        // Without a preview URI nothing is produced and null is returned before any file is
        // created.
        val closestImage = request.previewUri ?: return null
        // The original tapped artwork.
        var previewBitmap: Bitmap = if (request.isVideo) {
            // The retriever is released in the finally block whether fetching the frame succeeds
            // or throws.
            val retriever = MediaMetadataRetriever()
            try {
                // Strings starting with "http" use the URL overload with no extra headers.
                // Absolute paths starting with "/" become file URIs, and anything else is parsed
                // as a URI string.
                if (closestImage.startsWith("http")) {
                    retriever.setDataSource(closestImage, emptyMap<String, String>())
                } else {
                    retriever.setDataSource(
                        renderer.context,
                        if (closestImage.startsWith("/")) Uri.fromFile(File(closestImage)) else Uri.parse(closestImage)
                    )
                }
                // Time 0 with OPTION_CLOSEST_SYNC yields the nearest sync frame. A null frame
                // throws, so prepare fails instead of sharing an empty image.
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: throw IllegalStateException("Could not decode share preview")
            } finally {
                retriever.release()
            }
        } else {
            // Loading runs on the IO dispatcher, and exceptions from loadBitmap propagate out of
            // prepare.
            withContext(Dispatchers.IO) { renderer.loadBitmap(closestImage) }
        }
        // Aborts here if the coroutine was cancelled during loading, before the heavier
        // compositing work starts.
        coroutineContext.ensureActive()
        // Only watchface shares are composited. Every other type writes the preview bitmap
        // unchanged.
        if (request.type == ShareType.WATCHFACE) {
            // Watchface data
            val watchface = request.device ?: return null
            // The frame image is decoded from the device's resource id. If decoding fails, prepare
            // returns null.
            val watchfaceBitmap = BitmapFactory.decodeResource(renderer.context.resources, watchface.frame.resId)
                ?: return null
            // The author avatar is optional; a failed load falls back to a placeholder
            val avatarUrl = request.author.avatarUrl
            // A missing URL and any exception while loading both give null, which later selects
            // the drawn placeholder silhouette.
            val avatarBitmap: Bitmap? = if (avatarUrl == null) {
                null
            } else {
                try {
                    withContext(Dispatchers.IO) { renderer.loadBitmap(avatarUrl) }
                } catch (e: Exception) {
                    null
                }
            }
            coroutineContext.ensureActive()

            // Shape image
            val isWatchfaceCircle = watchface.isRound

            // Detect watchface screen
            data class ScreenGeometry(
                val canvas: RectF,
                val screen: RectF,
            )

            // This is the largest tolerance tried; the list below escalates from 2 up to this
            // value.
            val maxTolerance = 48
            // Caps the longer side at 256 px and never upscales. A 1024x768 frame gives scale 0.25
            // and a 256x192 detection bitmap; max(1, ...) keeps each side at least 1 px.
            val scale = min(
                1.0f,
                256.0f / max(watchfaceBitmap.width, watchfaceBitmap.height)
            )
            val detection = Bitmap.createScaledBitmap(
                watchfaceBitmap,
                max(1, (watchfaceBitmap.width * scale).toInt()),
                max(1, (watchfaceBitmap.height * scale).toInt()),
                true,
            )
            val detectionWidth = detection.width
            val detectionHeight = detection.height
            // Pixels are stored row-major, so a pixel's index is y * width + x.
            val pixels = IntArray(detectionWidth * detectionHeight)
            detection.getPixels(pixels, 0, detectionWidth, 0, 0, detectionWidth, detectionHeight)

            // Get visible watchface bounds
            val object_bounds = RectF(
                detection.width.toFloat(),
                detection.height.toFloat(),
                0.0f,
                0.0f
            )
            // Bounds start inverted (left = width, right = 0) so that the first opaque pixel sets
            // all four edges. Pixels with alpha of 8 or less count as transparent.
            pixels.forEachIndexed { index, pixel ->
                if (Color.alpha(pixel) <= 8) return@forEachIndexed
                // With width 256, index 515 gives x = 3 and y = 2.
                val x = index % detectionWidth
                val y = index / detectionWidth
                object_bounds.left = min(object_bounds.left, x.toFloat())
                object_bounds.top = min(object_bounds.top, y.toFloat())
                // Right and bottom are exclusive edges, hence the + 1.
                object_bounds.right = max(object_bounds.right, x + 1.0f)
                object_bounds.bottom = max(object_bounds.bottom, y + 1.0f)
            }

            // Get screen bounds
            val screenGeometry = listOf(2, 4, 8, 12, 16, 24, 36, maxTolerance).firstNotNullOfOrNull { tolerance ->
                // Search rings around the centre for a pixel matching the screen colour
                var seed: Int? = null
                // Scans square rings of growing radius around the centre, up to max(2, shorter
                // side / 16). A 256x192 bitmap gives a limit of 12.
                seedSearch@ for (radius in 0..max(2, min(detectionWidth, detectionHeight) / 16)) {
                    for (dy in -radius..radius) {
                        seed = (-radius..radius)
                            .map { dx -> (detectionHeight / 2 + dy) * detectionWidth + detectionWidth / 2 + dx }
                            .firstOrNull { renderer.matchesScreenColor(tolerance, it, pixels) }
                        // The labelled break leaves both loops at the first match. The seed is
                        // therefore found at the smallest radius, with rows scanned from top to
                        // bottom.
                        if (seed != null) break@seedSearch
                    }
                }
                // If no seed matches at this tolerance, null makes firstNotNullOfOrNull try the
                // next larger one. Once all tolerances fail, the elvis below throws.
                val seedIndex = seed ?: return@firstNotNullOfOrNull null

                // Flood fill the matching region from the seed
                val visited = BooleanArray(detectionWidth * detectionHeight)
                // Breadth-first flood fill. Each pixel is marked visited when enqueued, so it
                // enters the queue at most once.
                val queue = ArrayDeque<Int>()
                queue.add(seedIndex)
                visited[seedIndex] = true
                val seedX = (seedIndex % detectionWidth).toFloat()
                val seedY = (seedIndex / detectionWidth).toFloat()
                // The region starts as the seed's 1x1 cell and grows to the bounding box of every
                // dequeued pixel.
                val region = RectF(seedX, seedY, seedX + 1.0f, seedY + 1.0f)
                while (queue.isNotEmpty()) {
                    val current = queue.removeFirst()
                    val x = current % detectionWidth
                    val y = current / detectionWidth
                    region.left = min(region.left, x.toFloat())
                    region.top = min(region.top, y.toFloat())
                    region.right = max(region.right, x + 1.0f)
                    region.bottom = max(region.bottom, y + 1.0f)
                    // Only orthogonal neighbours are followed, so pixels touching just at a
                    // diagonal do not join the region.
                    val neighbours = arrayOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)
                    for ((dx, dy) in neighbours) {
                        val nextX = x + dx
                        val nextY = y + dy
                        // The bounds check stops the fill from wrapping from one row's end to the
                        // next row's start, which flat indices alone would allow.
                        if (nextX >= 0 && nextX < detectionWidth && nextY >= 0 && nextY < detectionHeight) {
                            val next = nextY * detectionWidth + nextX
                            if (!visited[next] && renderer.matchesScreenColor(tolerance, next, pixels)) {
                                visited[next] = true
                                queue.add(next)
                            }
                        }
                    }
                }

                // A region is rejected if either side is at most 10% of the detection bitmap (25.6
                // px on a 256-wide bitmap). It is also rejected if it touches any edge, because
                // then the fill reached the outside. A rejection moves on to the next tolerance.
                // Accepted rects are stored as 0..1 fractions so they apply to the full-size
                // frame.
                if (region.width() <= detection.width * 0.10f || region.height() <= detection.height * 0.10f) null else if (region.left <= 0.0f || region.top <= 0.0f || region.right >= detection.width || region.bottom >= detection.height) null else ScreenGeometry(
                    canvas = RectF(
                        object_bounds.left / detection.width,
                        object_bounds.top / detection.height,
                        object_bounds.right / detection.width,
                        object_bounds.bottom / detection.height,
                    ),
                    screen = RectF(
                        region.left / detection.width,
                        region.top / detection.height,
                        region.right / detection.width,
                        region.bottom / detection.height,
                    ),
                )
            } ?: throw IllegalStateException("Could not locate device screen")

            // Composite image
            val composite = Bitmap.createBitmap(1080, 1350, Bitmap.Config.ARGB_8888)
            // The card is 1080x1350. The device area uses the top, and the QR and text band starts
            // at y = 1136.
            val canvas = Canvas(composite)
            // Light grey background for the whole card.
            canvas.drawColor(Color.rgb(235, 235, 235))
            val artworkPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // Box reserved for the device, above the QR and text band.
            val deviceRect = RectF(48.0f, 56.0f, 1032.0f, 1078.0f)
            // Fits the whole frame into 1080x1140, then enlarges it by 15%. An 800x1000 frame
            // gives min(1.35, 1.14) * 1.15 ≈ 1.311.
            val scaleFactor = min(
                1080.0f / watchfaceBitmap.width,
                1140.0f / watchfaceBitmap.height,
            ) * 1.15f
            // Caps the scale so the frame's opaque bounds fit inside deviceRect. Transparent
            // margins may extend past it.
            val scaleFactorAsMask = min(
                scaleFactor,
                min(
                    (deviceRect.width() / (screenGeometry.canvas.width() * watchfaceBitmap.width)),
                    (deviceRect.height() / (screenGeometry.canvas.height() * watchfaceBitmap.height)),
                ),
            )
            val drawnWidth = watchfaceBitmap.width * scaleFactorAsMask
            val drawnHeight = watchfaceBitmap.height * scaleFactorAsMask
            // Places the frame so the centre of its opaque bounds, not of the whole bitmap, lands
            // on deviceRect's centre.
            val left = deviceRect.centerX() - (screenGeometry.canvas.centerX() * drawnWidth)
            val top = deviceRect.centerY() - (screenGeometry.canvas.centerY() * drawnHeight)
            canvas.drawBitmap(
                watchfaceBitmap,
                null as Rect?,
                RectF(left, top, left + drawnWidth, top + drawnHeight),
                artworkPaint,
            )
            // Maps the screen fractions into card coordinates using the same origin and drawn size
            // as the frame.
            val canvasScreen = RectF(
                left + (screenGeometry.screen.left * drawnWidth),
                top + (screenGeometry.screen.top * drawnHeight),
                left + (screenGeometry.screen.right * drawnWidth),
                top + (screenGeometry.screen.bottom * drawnHeight),
            )
            // Insets the screen by 2% of its shorter side, e.g. 8 px per side for a 400x500
            // screen, so the artwork stays inside the detected edge.
            val screenInset = min(canvasScreen.width(), canvasScreen.height()) * 0.02f
            canvasScreen.inset(screenInset, screenInset)
            val image_clip = Path()

            // Draw our artwork over the watchface
            if (isWatchfaceCircle) {
                // Round devices get an oval clip. Others get a rounded rectangle whose corner
                // radius is 18% of the screen width.
                image_clip.addOval(canvasScreen, Path.Direction.CW)
            } else {
                image_clip.addRoundRect(
                    canvasScreen,
                    canvasScreen.width() * 0.18f,
                    canvasScreen.width() * 0.18f,
                    Path.Direction.CW
                )
            }
            // The clip applies only between save and restore. Restoring in finally keeps later
            // drawing unclipped even if drawing throws.
            val screenSave = canvas.save()
            canvas.clipPath(image_clip)
            try {
                // Black is filled first so any part of the screen the artwork leaves uncovered
                // shows black.
                canvas.drawColor(Color.BLACK)
                renderer.drawScaledImage(canvas, previewBitmap, canvasScreen, artworkPaint)
            } finally {
                canvas.restoreToCount(screenSave)
            }

            // Draw QR code
            val qrCode = QrCodeEncoder.encode(
                request.shareLink,
                BarcodeFormat.QR_CODE,
                mapOf(EncodeHintType.MARGIN to 4),
            )
            // Each module is drawn as a whole number of pixels, at least 1. A 37-module code gets
            // 144 / 37 = 3 px per module and is drawn at 111 px.
            val qrSize = qrCode.width
            val qrScale = max(1, 144 / qrSize)
            val qrDrawSize = qrSize * qrScale
            // Centres the code on x = 124 and within the 144 px band from y = 1136. At 111 px this
            // gives left 68.5 and top 1152.5.
            val qrLeft = 124.0f - (qrDrawSize / 2.0f)
            val qrTop = 1136.0f + ((144 - qrDrawSize) / 2.0f)
            val qrPaint = Paint().apply {
                color = Color.WHITE
            }
            // A white square goes down first; black cells are then drawn on top of it.
            canvas.drawRect(qrLeft, qrTop, qrLeft + qrDrawSize, qrTop + qrDrawSize, qrPaint)
            qrPaint.color = Color.BLACK
            // Each true cell becomes a qrScale-sized black square at its module position. False
            // cells leave the white showing.
            for (y in 0 until qrCode.height) for (x in 0 until qrSize) {
                if (qrCode[x, y]) {
                    val cellLeft = qrLeft + (x * qrScale)
                    val cellTop = qrTop + (y * qrScale)
                    canvas.drawRect(
                        cellLeft,
                        cellTop,
                        cellLeft + qrScale,
                        cellTop + qrScale,
                        qrPaint,
                    )
                }
            }

            // Draw text below QR code
            renderer.drawText(
                canvas = canvas,
                text = caption,
                rect = RectF(8.0f, 1288.0f, 240.0f, 1322.0f),
                textSizePx = 26.0f,
                bold = true,
                color = Color.DKGRAY,
            )

            // Draw text next to QR code
            val topRectBottom = if (subtitle == null) 1290.0f else 1230.0f
            // When there is no subtitle the title box extends to 1290. Otherwise it stops at 1230,
            // leaving 1238–1290 for the subtitle.
            renderer.drawText(
                canvas = canvas,
                text = title,
                rect = RectF(248.0f, 1162.0f, 832.0f, topRectBottom),
                textSizePx = 34.0f,
                bold = true,
                color = Color.DKGRAY,
            )
            if (subtitle != null) {
                renderer.drawText(
                    canvas = canvas,
                    text = subtitle,
                    rect = RectF(248.0f, 1238.0f, 832.0f, 1290.0f),
                    textSizePx = 26.0f,
                    bold = false,
                    color = Color.GRAY,
                )
            }

            // Draw author avatar and name
            val watchfaceAccountName = request.author.name
            // The avatar and name are drawn only for a non-empty author name; otherwise a loaded
            // avatar goes unused.
            if (!watchfaceAccountName.isNullOrEmpty()) {
                val previewSize = qrDrawSize.toFloat()
                // The avatar circle matches the drawn QR size, is centred on x = 956 and aligns
                // its top with the QR code.
                val avatarRect = RectF(
                    956.0f - (previewSize / 2.0f),
                    qrTop,
                    956.0f + (previewSize / 2.0f),
                    qrTop + previewSize,
                )
                val avatarClip = Path().apply {
                    addOval(avatarRect, Path.Direction.CW)
                }
                val avatarSave = canvas.save()
                canvas.clipPath(avatarClip)
                try {
                    canvas.drawColor(Color.LTGRAY)
                    if (avatarBitmap != null) {
                        renderer.drawScaledImage(canvas, avatarBitmap, avatarRect, artworkPaint)
                    } else {
                        // The placeholder is a head circle above centre plus a body oval running
                        // past the avatar's bottom. The oval clip trims both to the circle.
                        artworkPaint.color = Color.GRAY
                        canvas.drawCircle(
                            avatarRect.centerX(),
                            avatarRect.centerY() - (previewSize * 0.14f),
                            previewSize * 0.16f,
                            artworkPaint,
                        )
                        canvas.drawOval(
                            RectF(
                                avatarRect.left + (previewSize * 0.18f),
                                avatarRect.centerY() + (previewSize * 0.06f),
                                avatarRect.right - (previewSize * 0.18f),
                                avatarRect.bottom + (previewSize * 0.10f),
                            ),
                            artworkPaint,
                        )
                    }
                } finally {
                    canvas.restoreToCount(avatarSave)
                }
                // The name sits under the avatar, mirroring the caption under the QR code.
                renderer.drawText(
                    canvas = canvas,
                    text = watchfaceAccountName,
                    rect = RectF(840.0f, 1288.0f, 1072.0f, 1322.0f),
                    textSizePx = 26.0f,
                    bold = false,
                    color = Color.DKGRAY,
                )
            }
            // The composite replaces the preview so the shared write step below saves the card
            // instead.
            previewBitmap = composite
        }
        // A last cancellation check happens before any file is created.
        coroutineContext.ensureActive()
        val shareStorageFile = createShareFile(renderer.context, "png")
        // The holder receives the file before the PNG is written, so it already refers to the file
        // if compression throws.
        fileHolder.value = shareStorageFile
        // use closes the stream even on failure. PNG is lossless, so the quality argument of 100
        // has no effect.
        FileOutputStream(shareStorageFile).use { output ->
            previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        }
        return shareStorageFile
    }
}

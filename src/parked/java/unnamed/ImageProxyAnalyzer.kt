/*
 * Turns each camera frame into a ScanInput, hands it to the scanner and routes successful results
 * to the listener. JPEG frames are decoded into a bitmap, while YUV_420_888 frames have their
 * plane buffers rewound and are passed on with their width and height. A frame with no image is
 * closed at once. Otherwise the ImageProxy is handed to an ImageCloseListener2 on task completion
 * instead of being closed here.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu

public class ImageProxyAnalyzer(val listener: ImageListener) : (ImageProxy, ImageScanner) -> Unit {

    /**
     * The image processing method.
     */
    override fun invoke(imageProxy: ImageProxy, scanner: ImageScanner) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {

            // Timestamp for logging latency
            val start = SystemClock.elapsedRealtime()

            Preconditions.a(
                "Only JPEG and YUV_420_888 are supported now",
                mediaImage.getFormat() == ImageFormat.JPEG || mediaImage.getFormat() == ImageFormat.YUV_420_888
            )

            var imageByteCount = 0
            val image: ScanInput
            val imagePlanes = mediaImage.planes

            if (mediaImage.getFormat() == ImageFormat.JPEG) {
                // For JPEG, the byte count is the compressed length, taken from the single plane's
                // limit.
                imageByteCount = mediaImage.getPlanes().get(0).buffer.limit()
                Preconditions.a("Only JPEG is supported now", mediaImage.getFormat() == ImageFormat.JPEG)
                val planes = mediaImage.planes
                if (planes == null || planes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }

                val buffer = planes[0].buffer
                // Rewinding makes the copy start at byte 0 even if the buffer was read earlier, so
                // remaining() equals the encoded length.
                buffer.rewind()
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // Copies the whole decoded bitmap with no matrix, so no rotation or scaling
                // happens.
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
                image = ScanInput(rotated)
            } else {
                // Each plane is rewound so the scanner reads it from its start.
                for (plane in imagePlanes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                val width: Int = mediaImage.width
                val height: Int = mediaImage.height
                image = ScanInput(mediaImage, width, height)
                // The estimate treats a 4:2:0 frame as 1.5 times the first plane; for example, a
                // limit of 307200 for 640×480 gives 460800.
                imageByteCount = mediaImage.getPlanes().get(0).buffer.limit() * 3 / 2
            }
            // Log input image creation latency
            zzmu.zza(
                zzms.zzb("vision-common"),
                mediaImage.getFormat(),
                5,
                start,
                mediaImage.height,
                mediaImage.width,
                imageByteCount,
                0
            )

            // pass image to an ML Kit Vision API
            val task = scanner.process(image)
            val resultHandler = ScanResultHandler(listener, 0)

            // Completion listeners fire on both success and failure, so ImageCloseListener2
            // receives the frame in either case.
            task.addOnSuccessListener(SuccessListener(resultHandler))
                .addOnCompleteListener(ImageCloseListener2(imageProxy))
        } else {
            // The frame is closed here because no task is started for it.
            imageProxy.close();
        }
    }
}

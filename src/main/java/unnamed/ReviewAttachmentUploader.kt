/*
 * Compresses a bitmap to JPEG at full quality and saves it as a review-attachment media record
 * linked to an uploader and a watch face, returning the new record's id. It runs as a Callable,
 * and call blocks until the save finishes.
 */
package unnamed

import android.graphics.Bitmap
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Callable

public class ReviewAttachmentUploader(
    private val uploaderId: String,
    private val watchFaceId: String,
    private val bitmap: Bitmap
) : Callable<String?> {
    
    @Throws(IOException::class)
    override fun call(): String? {
        val byteStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream)
        val byteArray = byteStream.toByteArray()
        byteStream.close()
        
        val media = ParseObject.create("WatchfaceMedia").apply {
            // The uploader and watch face are stored as pointers built from ids alone, without
            // fetching either object.
            put("uploader", ParseObject.createWithoutData(ParseUser::class.java, uploaderId))
            put("watchface", ParseObject.createWithoutData(WatchfaceObject::class.java, watchFaceId))
            put("type", "review_attachment")
            put("file", ParseFile("media_review_attachment", byteArray, "image/jpeg"))
            put("contentType", "image")
        }
        media.save()
        // The objectId is assigned by the save, so it is read only after save returns; if save
        // throws, nothing is returned.
        return media.objectId
    }
}

package imagesource

import android.graphics.Bitmap
import android.net.Uri
import decoding.StreamDecoder
import java.io.File

/** An image in a file on the watch, read by its decoder. */
class FileImageSource<T>(val file: File, private val decoder: StreamDecoder) : ImageSource() {
    override val uri: Uri
        get() = Uri.fromFile(file)

    /** Reads and decodes the image now (null when the file can't be read). */
    fun decode(): Bitmap? = try {
        file.inputStream().use { decoder.decode(it) }
    } catch (e: Exception) {
        null
    }
}

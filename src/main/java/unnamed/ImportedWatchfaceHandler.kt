package unnamed

import android.content.Context
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Imports a face that another app hands over as a content URI (MainActivity's import path): the
 * stream is saved as a zipped face and unpacked into the Facer folder as [FileImportTask] does;
 * [handle] tells the user the outcome and passes the imported folder to [onImported].
 */
class ImportedWatchfaceHandler(
    context: Context,
    private val onImported: ((File) -> Unit)?,
    private val onFailed: (() -> Unit)?,
) {
    private val context: Context = context.applicationContext

    /** Runs off the main thread: the imported face folder, or null when the stream is no face. */
    fun import(stream: InputStream?): File? {
        if (stream == null) return null
        val zipped = File(context.cacheDir, "imported_watchface.zip")
        try {
            stream.use { input -> zipped.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            return null
        }
        return try {
            FileImportTask(context).doInBackground(zipped)
        } finally {
            zipped.delete()
        }
    }

    fun handle(result: File?) {
        if (result != null) {
            App.getInstance().showMessage(context.getString(R.string.snackbar_import_success))
            onImported?.invoke(result)
        } else {
            App.getInstance().showMessage(context.getString(R.string.unable_to_import_watchface))
            onFailed?.invoke()
        }
    }
}

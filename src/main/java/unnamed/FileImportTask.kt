package unnamed

import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Imports a watch face picked by the user into the Facer folder on external storage, where the
 * face list reads it: a face folder is copied as it is, a zipped face is unpacked into a folder
 * named after the file. The result is the imported folder, or null when the import failed.
 */
class FileImportTask(context: Context) : AsyncTask<File, Void, File?>() {

    private val context: Context = context.applicationContext

    public override fun doInBackground(vararg params: File?): File? {
        val source = params.firstOrNull() ?: return null
        val target = File(File(Environment.getExternalStorageDirectory(), "Facer"), source.nameWithoutExtension)
        return try {
            if (source.isDirectory) {
                source.copyRecursively(target, overwrite = true)
            } else {
                ZipInputStream(source.inputStream().buffered()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val out = File(target, entry.name)
                        val targetPath = target.canonicalPath
                        val outPath = out.canonicalPath
                        if (outPath != targetPath && !outPath.startsWith(targetPath + File.separator)) {
                            throw IOException("Entry [${entry.name}] lies outside the target folder.")
                        }
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            out.outputStream().use { zip.copyTo(it) }
                        }
                        entry = zip.nextEntry
                    }
                }
            }
            target
        } catch (e: IOException) {
            Log.w(FileImportTask::class.java.simpleName, "Could not import [$source] for ${context.packageName}.", e)
            null
        }
    }
}

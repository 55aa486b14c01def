package storage

import android.content.Context
import java.io.File

/** The watch's stored app data, by file name (in [FileLayout.dataDir]). */
class WatchfaceStorage private constructor(private val layout: FileLayout) {

    fun getFile(name: String): File = File(layout.dataDir, name)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WatchfaceStorage = WatchfaceStorage(FileLayout.from(context.applicationContext))
    }
}

package storage

import android.content.Context
import java.io.File

/**
 * Where the app keeps its files on the watch: the faces' files ([watchfaceDir], one file per face
 * id), their previews ([previewDir], a folder per face id holding preview.png) and the app's
 * downloaded data ([dataDir]).
 */
class FileLayout private constructor(root: File) {
    @JvmField
    val watchfaceDir = File(root, "watchfaces")

    @JvmField
    val previewDir = File(root, "previews")

    @JvmField
    val dataDir = File(root, "data")

    companion object {
        @JvmStatic
        fun from(context: Context): FileLayout = FileLayout(context.filesDir)
    }
}

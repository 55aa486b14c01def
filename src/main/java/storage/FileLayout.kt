package storage

import android.content.Context
import java.io.File

/**
 * Where the app keeps its files on the watch: the faces' files ([watchfaceDir], one file per face
 * id) and their previews ([previewDir], a folder per face id holding preview.png).
 */
class FileLayout private constructor(root: File) {
    @JvmField
    val watchfaceDir = File(root, "watchfaces")

    @JvmField
    val previewDir = File(root, "previews")

    companion object {
        @JvmStatic
        fun from(context: Context): FileLayout = FileLayout(context.filesDir)
    }
}

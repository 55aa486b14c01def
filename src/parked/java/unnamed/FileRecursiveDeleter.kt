package unnamed

import java.io.File
import kotlin.io.FileWalkDirection

open class FileRecursiveDeleter : FileUtilsBase(0) {

    companion object {
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // Bottom-up order deletes children before their directory, so each directory is empty
            // when its turn comes.
            val walker = FileTreeWalker(file, FileWalkDirection.BOTTOM_UP)

            var result = true
            val iterator: Iterator<*> = walker.TreeIterator()
            while (iterator.hasNext()) {
                val current: File = iterator.next() as File
                // Every file is still tried after a failure; the result only remembers it
                result = (current.delete() || !current.exists()) && result
            }

            // True only if every visited file was deleted or was already absent.
            return result
        }
    }
}

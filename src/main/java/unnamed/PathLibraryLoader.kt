/*
 * Loads the androidx.graphics.path native library once, when the class is first initialized.
 */
package unnamed

abstract class PathLibraryLoader {
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}

package picker

import com.ralvevan.facerrel.App
import storage.FileLayout

/**
 * The faces whose files are kept on the watch ([watchfaceIds]: the files of the faces' folder,
 * one per face id), read again on each [getInstance].
 */
class WatchfaceCache private constructor() {

    @JvmField
    val watchfaceIds: MutableSet<String> = HashSet()

    @Synchronized
    fun refresh() {
        watchfaceIds.clear()
        FileLayout.from(App.getInstance()).watchfaceDir.list()?.let { watchfaceIds.addAll(it) }
    }

    companion object {
        private val instance = WatchfaceCache()

        @JvmStatic
        fun getInstance(): WatchfaceCache = instance.also { it.refresh() }
    }
}

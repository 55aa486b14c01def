package storage

import android.content.Context
import picker.WatchfaceCache
import repository.WatchfaceRepository
import sync.SyncSettings

/**
 * What the watch keeps, by face id, for the storage debug screens: the faces on the watch to keep
 * ([getFullFaces]), those on it for a preview ([getPreviewFaces]), and the face files kept in its
 * faces folder ([getPrecachedFaces]).
 */
class StorageManager private constructor() {

    fun getFullFaces(): ArrayList<String> = ids { it == SyncSettings.SyncMode.NORMAL }

    fun getPreviewFaces(): ArrayList<String> = ids { it != SyncSettings.SyncMode.NORMAL }

    fun getPrecachedFaces(): ArrayList<String> = ArrayList(WatchfaceCache.getInstance().watchfaceIds.sorted())

    private fun ids(mode: (SyncSettings.SyncMode?) -> Boolean): ArrayList<String> {
        val faces = WatchfaceRepository.getInstance().watchfaces
        return synchronized(faces) { faces.filter { mode(it.syncMode) }.mapTo(ArrayList()) { it.id } }
    }

    companion object {
        private val instance = StorageManager()

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): StorageManager = instance
    }
}

package repository

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.model.FacerPickerWatchface
import storage.WatchfaceRegistry
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Collections

/**
 * The faces on the watch, as the picker and the watch's face lists show them, with the faces
 * bought on the watch. Kept in the app's files (the entries are Serializable); a face that is
 * added, removed or bought is saved at once.
 */
class WatchfaceRepository private constructor(private val context: Context) {

    /** The faces on the watch, in the order they were added. */
    @JvmField
    val watchfaces: MutableList<FacerPickerWatchface> = Collections.synchronizedList(ArrayList())

    private val purchased = Collections.synchronizedSet(HashSet<String>())

    private val file: File
        get() = File(context.filesDir, FILE_NAME)

    init {
        refresh()
    }

    fun getWatchface(id: String?): FacerPickerWatchface? =
        synchronized(watchfaces) { watchfaces.firstOrNull { it.id == id } }

    /** Adds a face, or puts it in place of the entry with its id. */
    fun add(watchface: FacerPickerWatchface) {
        synchronized(watchfaces) {
            val index = watchfaces.indexOfFirst { it.id == watchface.id }
            if (index >= 0) watchfaces[index] = watchface else watchfaces.add(watchface)
        }
        save()
    }

    /** Removes a face; the picker hears of it through [WatchfaceRegistry]. */
    fun remove(id: String): Boolean {
        val removed = synchronized(watchfaces) { watchfaces.removeAll { it.id == id } }
        if (removed) {
            save()
            WatchfaceRegistry.notifyRemoved(context, id)
        }
        return removed
    }

    /** The face was bought: its preview ends and it stays on the watch. */
    fun markPurchased(id: String) {
        purchased.add(id)
        getWatchface(id)?.resetSyncMode()
        save()
    }

    fun isPurchased(id: String?): Boolean = id != null && purchased.contains(id)

    /** Reads the faces again from the watch's storage. */
    @Suppress("UNCHECKED_CAST")
    fun refresh() {
        val stored = try {
            if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as Array<Any> } else null
        } catch (e: Exception) {
            Log.w(TAG, "Could not read the faces on the watch; starting with none.", e)
            null
        }
        synchronized(watchfaces) {
            watchfaces.clear()
            (stored?.getOrNull(0) as? ArrayList<FacerPickerWatchface>)?.let { watchfaces.addAll(it) }
        }
        purchased.clear()
        (stored?.getOrNull(1) as? HashSet<String>)?.let { purchased.addAll(it) }
    }

    @Synchronized
    private fun save() {
        try {
            val state = arrayOf<Any>(synchronized(watchfaces) { ArrayList(watchfaces) }, HashSet(purchased))
            ObjectOutputStream(file.outputStream()).use { it.writeObject(state) }
        } catch (e: Exception) {
            Log.w(TAG, "Could not save the faces on the watch.", e)
        }
    }

    companion object {
        private const val TAG = "WatchfaceRepository"
        private const val FILE_NAME = "watchface_repository"

        @Volatile
        private var instance: WatchfaceRepository? = null

        @JvmStatic
        fun getInstance(): WatchfaceRepository = instance ?: synchronized(this) {
            instance ?: WatchfaceRepository(App.getInstance().applicationContext).also { instance = it }
        }
    }
}

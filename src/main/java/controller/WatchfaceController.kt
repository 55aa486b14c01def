/*
 * Feeds the face picker through a loader. The controller gives the base class its loader id and a
 * FacesLoader, which starts a fresh background load each time it starts. The loader copies the
 * repository's list, sorts it by sync time, newest first, and moves the face named by the
 * "selected_watchface" preference to the front.
 */
package controller

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.lib.ui.slipstream.BaseLoaderFlowController
import picker.PickerItem
import repository.WatchfaceRepository

/**
 * Loads the faces on the watch for the picker: the face that the watch shows first, then the
 * others, the most recently synced first.
 */
class WatchfaceController(context: Context) : BaseLoaderFlowController<MutableList<PickerItem>>() {

    /**
     * The application context is kept so that the loader holds no activity.
     */
    private val context: Context = context.applicationContext

    override fun getLoaderID(): Int = LOADER_ID

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<PickerItem>> = FacesLoader(context)

    private class FacesLoader(context: Context) : AsyncTaskLoader<MutableList<PickerItem>>(context) {
        override fun onStartLoading() = forceLoad()

        override fun loadInBackground(): MutableList<PickerItem> {
            val selected = StringPreferenceState(context, "selected_watchface").get()
            // The copy is taken while holding the list's monitor; the sort and reorder then touch
            // only the copy.
            val faces = synchronized(WatchfaceRepository.getInstance().watchfaces) {
                ArrayList(WatchfaceRepository.getInstance().watchfaces)
            }
            // A face with no sync time sorts as time 0, after the faces that have one.
            faces.sortWith(compareByDescending { it.syncTime ?: 0L })
            val current = faces.firstOrNull { it.id == selected }
            // With no match, the sorted list is returned unchanged. For example, sync times A 30,
            // B 20 and C 10 with C selected give C, A, B.
            return ArrayList<PickerItem>(if (current == null) faces else listOf(current) + (faces - current))
        }
    }

    companion object {
        private const val LOADER_ID = 7001
    }
}

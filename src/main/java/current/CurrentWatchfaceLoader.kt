package current

import android.content.Context
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import picker.PickerItem
import repository.WatchfaceRepository

/** Loads the face that the watch shows (the selected face), or null when none is selected. */
class CurrentWatchfaceLoader(context: Context) {
    private val context = context.applicationContext

    /** [args] is unused: the current face needs no arguments. */
    fun load(args: Any?): PickerItem? =
        WatchfaceRepository.getInstance().getWatchface(StringPreferenceState(context, "selected_watchface").get())
}

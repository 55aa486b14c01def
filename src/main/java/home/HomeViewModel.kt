package home

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import flags.UserAppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import repository.WatchfaceRepository

/**
 * The watch app's home: the user's app-state preferences and the face that the watch shows.
 */
class HomeViewModel(context: Context, val preferences: UserAppPreferences) : ViewModel() {

    /**
     * What the home screen shows: the title of the selected face as the watch's face list holds it
     * (its id while the list doesn't hold it), or null when none is selected.
     */
    data class HomeState(val selectedWatchfaceTitle: String?)

    private val settings = PreferenceManager.getDefaultSharedPreferences(context)
    private val _state = MutableStateFlow(readState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    /** Reads the home state again, e.g. after a face was synced or chosen elsewhere. */
    fun refresh() {
        _state.value = readState()
    }

    private fun readState() = HomeState(settings.getString("selected_watchface", null)?.let {
        WatchfaceRepository.getInstance().getWatchface(it)?.title ?: it
    })
}

package topfaces

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.wff.WatchfaceSyncViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync.SyncSettings
import unnamed.DevicePlatform
import unnamed.LoadResult
import unnamed.TopChartsRepositoryApi
import unnamed.Watchface

/**
 * The week's top faces for this watch (the charts of Wear Face Format watches, free ones then
 * premium ones). A face that is picked is synced to the watch; the sync screen follows it from
 * there ([State.Synced]).
 */
class TopFacesViewModel(
    context: Context,
    private val topCharts: TopChartsRepositoryApi,
) : ViewModel() {

    private val context: Context = context.applicationContext

    sealed class State {
        /** The faces are loading or shown, and none is picked yet. */
        object Loading : State()

        /** A picked face's sync has started. */
        object Synced : State()

        class Error(val message: String) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState

    private val mutableFaces = MutableStateFlow<List<Watchface>>(emptyList())
    val faces: StateFlow<List<Watchface>> = mutableFaces

    init {
        load(false)
    }

    fun refresh() = load(true)

    fun select(watchface: Watchface) {
        WatchfaceSyncViewModel.unheardEnd = null
        SyncSettings().apply {
            context = this@TopFacesViewModel.context
            watchfaceId = watchface.id
            // The sync screen hears how the sync ended, as from a face that the phone sends; a screen
            // that isn't listening yet reads it when it starts.
            callback = SyncSettings.SyncCallback { result ->
                val end = Intent(WatchfaceSyncViewModel.ACTION_FINISH).setPackage(this@TopFacesViewModel.context.packageName)
                    .putExtra(WatchfaceSyncViewModel.EXTRA_WAS_SUCCESSFUL, result == SyncSettings.SyncResult.SUCCESS)
                WatchfaceSyncViewModel.unheardEnd = end
                this@TopFacesViewModel.context.sendBroadcast(end)
            }
        }.start()
        mutableState.value = State.Synced
    }

    private fun load(forceRefresh: Boolean) {
        viewModelScope.launch {
            when (val result = topCharts.getTopChart(DevicePlatform.WEAR_WFF, forceRefresh)) {
                is LoadResult.SuccessResult -> mutableFaces.value = result.value.freeChart + result.value.premiumChart
                is LoadResult.ErrorResult -> mutableState.value = State.Error(context.getString(R.string.top_faces_error))
            }
        }
    }
}

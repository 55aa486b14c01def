package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What one tab of my faces shows: loading, a failure, or its faces (each face's id and title). */
sealed class WatchboxListState {
    data object Loading : WatchboxListState()
    data object Error : WatchboxListState()
    data class Content(val faces: List<Pair<String, String?>>) : WatchboxListState()
}

/**
 * The faces of the my-faces tabs, as the server lists them for the signed-in user: favourites,
 * the faces in the user's watchbox (purchases) and the user's own designs, drafts included.
 * The Recents tab is WatchboxRecentsViewModel's.
 */
class WatchboxListViewModel : ViewModel() {
    private val states = WatchboxTab.entries.associateWith { MutableStateFlow<WatchboxListState>(WatchboxListState.Loading) }

    fun state(tab: WatchboxTab): StateFlow<WatchboxListState> = states.getValue(tab)

    /** Fetches the tab's faces again; a failure shows the error state. */
    fun load(tab: WatchboxTab) {
        val state = states.getValue(tab)
        state.value = WatchboxListState.Loading
        viewModelScope.launch {
            state.value = try {
                WatchboxListState.Content(withContext(Dispatchers.IO) { faces(tab) }.map { it.getId() to it.getTitle() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                WatchboxListState.Error
            }
        }
    }

    private fun faces(tab: WatchboxTab): List<WatchfaceItem> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        return when (tab) {
            WatchboxTab.Favorites -> {
                val favorites: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to user.objectId))
                val products = (favorites["collection"] as? Map<*, *>)?.get("products") as? List<*>
                products.orEmpty().filterIsInstance<WatchfaceObject>()
            }
            WatchboxTab.Purchases -> user.getRelation<ParseObject>("watchfaces").query.find().filterIsInstance<WatchfaceItem>()
            WatchboxTab.Designs -> ParseCloud.callFunction<List<WatchfaceObject>>(
                "getWatchfacesByUser",
                mapOf("userId" to user.objectId, "includeDrafts" to true),
            )
            WatchboxTab.Recents -> throw IllegalArgumentException("The Recents tab is WatchboxRecentsViewModel's")
        }
    }
}

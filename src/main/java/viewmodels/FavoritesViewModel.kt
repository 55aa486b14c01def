/*
 * Loads the signed-in user's favourite faces through a server cloud function and exposes them as
 * one UI state flow, which starts in a loading state. Loading runs on creation and again after
 * each removal. A removal calls a second cloud function, then reloads whatever its outcome. With
 * no signed-in user, the state becomes a sign-in message and the server is not called.
 */
package viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.parse.ParseCloud
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.WatchfaceObject

/** A favourite face as the watch lists it. */
data class FavoriteFaceInfo(val id: String, val title: String?, val previewUrl: String?)

/**
 * The watch user's favourite faces (the user whom the phone signed in on the watch), loaded from
 * the server; a face taken out of the favourites leaves the list.
 */
class FavoritesViewModel(private val context: Context) : ViewModel() {

    data class FavoritesUIModel(
        val favoriteFaceInfoList: List<FavoriteFaceInfo> = emptyList(),
        val loading: Boolean = true,
        val errorMessage: String? = null,
    ) {
        /**
         * True whenever there is a message, which covers no user, an empty list and a failed load.
         */
        val showErrorAsText: Boolean
            get() = errorMessage != null
    }

    private val state = MutableStateFlow(FavoritesUIModel())
    val favoritesUIModel: StateFlow<FavoritesUIModel> = state

    init {
        load()
    }

    fun removeFavorite(faceId: String) {
        viewModelScope.launch {
            // Keeps the current list visible while the removal runs and only marks it as loading.
            state.value = state.value.copy(loading = true)
            try {
                withContext(Dispatchers.IO) {
                    ParseCloud.callFunction<Any?>(
                        "addToCollection",
                        mapOf("watchface" to listOf(faceId), "collection" to "FAVORITES", "removeFromWatchbox" to true),
                    )
                }
            } catch (e: Exception) {
                // A failed removal is only logged. The reload below still runs and shows the list
                // as the server now has it.
                Log.w(TAG, "Could not remove [$faceId] from the favourites.", e)
            }
            load()
        }
    }

    private fun load() {
        val user = ParseUser.getCurrentUser()
        if (user == null) {
            state.value = FavoritesUIModel(loading = false, errorMessage = context.getString(R.string.favorites_sign_in))
            return
        }
        viewModelScope.launch {
            state.value = try {
                val faces = withContext(Dispatchers.IO) {
                    // The response must be a map whose collection entry holds a products list. Any
                    // other shape yields an empty list, and items that are not WatchfaceObject are
                    // dropped.
                    val result: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to user.objectId))
                    ((result["collection"] as? Map<*, *>)?.get("products") as? List<*>).orEmpty()
                        .filterIsInstance<WatchfaceObject>()
                        .map { FavoriteFaceInfo(it.objectId, it.getTitle(), it.preview?.url) }
                }
                // An empty list still counts as loaded but carries the empty-favourites message,
                // so the text shows.
                FavoritesUIModel(faces, loading = false,
                    errorMessage = if (faces.isEmpty()) context.getString(R.string.favorites_empty) else null)
            } catch (e: Exception) {
                Log.w(TAG, "Could not load the favourites.", e)
                FavoritesUIModel(loading = false, errorMessage = context.getString(R.string.favorites_error))
            }
        }
    }

    private companion object {
        const val TAG = "FavoritesViewModel"
    }
}

/*
 * Holds the Look detail screen's state in one flow and moves it through Loading, Loaded, Error and
 * Deleted as server calls finish. Server calls run on the IO dispatcher inside the view model's
 * coroutine scope. Each user action starts from the Loaded state current at the time of the call
 * and writes a state built from that snapshot. If the server call throws a ParseException, the
 * action writes the snapshot plus an error message instead.
 */
package unnamed

import android.util.Log
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the Look detail screen shows. */
sealed class LooksDetailState {
    data object Loading : LooksDetailState()

    data class Loaded(
        val look: ParseLooks,
        val comments: List<ParseObject>,
        val isOwnLook: Boolean,
        val isSignedIn: Boolean,
        val message: String? = null,
    ) : LooksDetailState()

    data class Error(val message: String) : LooksDetailState()

    /** The Look was deleted by its author. */
    data object Deleted : LooksDetailState()
}

/** What the screen tells the view model. */
enum class LooksDetailEvent {
    VIEW_CREATED,
    REFRESH,
}

/** The Look [lookId] with its comments and likes, and the signed-in user's actions on it. */
class LooksDetailViewModel(val lookId: String) : BaseViewModel() {
    /**
     * Starts at Loading. Actions on the Look return at once until a load has produced Loaded.
     */
    private val mutableState = MutableStateFlow<LooksDetailState>(LooksDetailState.Loading)
    val state: StateFlow<LooksDetailState> get() = mutableState

    val eventHandler = EventHandler()

    inner class EventHandler {
        fun handle(event: LooksDetailEvent) {
            when (event) {
                // Both events reload the whole Look. Each event launches a separate load, and
                // whichever finishes last sets the state.
                LooksDetailEvent.VIEW_CREATED, LooksDetailEvent.REFRESH -> coroutineScope.launch { load() }
            }
        }
    }

    suspend fun load() {
        mutableState.value = try {
            withContext(Dispatchers.IO) {
                val look = LooksService.look(lookId)
                if (look == null) {
                    LooksDetailState.Error("This Look is no longer available.")
                } else {
                    val userId = ParseUser.getCurrentUser()?.objectId
                    // isOwnLook needs a signed-in user whose objectId matches the author's, so a
                    // Look without an author is never the user's own. Comments are fetched in the
                    // same IO block.
                    LooksDetailState.Loaded(look, LooksService.comments(lookId), userId != null && userId == look.author?.objectId, userId != null)
                }
            }
        } catch (e: ParseException) {
            Log.w("LooksDetailViewModel", "Could not load Look [$lookId]", e)
            // Only a ParseException becomes Error, carrying the server's message or a fallback
            // when it has none.
            LooksDetailState.Error(e.message ?: "Could not load this Look.")
        }
    }

    fun toggleLike() {
        val loaded = mutableState.value as? LooksDetailState.Loaded ?: return
        coroutineScope.launch {
            runAction(loaded) {
                // Sends the opposite of the snapshot's isLiked and then shows the Look the server
                // returns.
                val look = LooksService.setLiked(lookId, !loaded.look.isLiked)
                loaded.copy(look = look)
            }
        }
    }

    fun postComment(text: String) {
        val loaded = mutableState.value as? LooksDetailState.Loaded ?: return
        if (text.isBlank()) return
        coroutineScope.launch {
            runAction(loaded) {
                LooksService.comment(lookId, text.trim())
                // Refetches the Look so its comment count reflects the new comment, keeping the
                // old Look if the refetch finds none.
                loaded.copy(look = LooksService.look(lookId) ?: loaded.look, comments = LooksService.comments(lookId))
            }
        }
    }

    suspend fun deleteSelfie(selfieId: String) {
        val loaded = mutableState.value as? LooksDetailState.Loaded ?: return
        runAction(loaded) {
            // Deletes whatever id it is given, which need not be lookId, and moves this screen to
            // Deleted either way.
            LooksService.deleteLook(selfieId)
            LooksDetailState.Deleted
        }
    }

    suspend fun setWristSelfie(selfieId: String) {
        val loaded = mutableState.value as? LooksDetailState.Loaded ?: return
        runAction(loaded) {
            LooksService.setWristSelfie(selfieId)
            loaded.copy(message = "Set as your wrist selfie")
        }
    }

    private suspend fun runAction(loaded: LooksDetailState.Loaded, action: () -> LooksDetailState) {
        mutableState.value = try {
            withContext(Dispatchers.IO) { action() }
        } catch (e: ParseException) {
            Log.w("LooksDetailViewModel", "Action on Look [$lookId] failed", e)
            // On failure, this restores the snapshot taken when the action started, adding an
            // error message. Any state written since then is dropped.
            loaded.copy(message = e.message ?: "Something went wrong.")
        }
    }
}

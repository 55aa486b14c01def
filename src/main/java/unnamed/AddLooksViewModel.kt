/*
 * Keeps the state of the Look-posting screen in one state flow, and each step replaces that state
 * with a copy. loadFaces fills the face row from the server on the IO dispatcher, and select puts
 * a picked face at the front of the row when it is not already there. publish reads the photo,
 * uploads it and calls the cloud function with the selected face, then records the result or an
 * error. publish does nothing until a face is selected.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A new Look before it is posted: the face it shows, and its posting. */
data class AddLooksState(
    val faces: List<WatchfaceItem> = emptyList(),
    val selectedFace: WatchfaceItem? = null,
    val publishing: Boolean = false,
    val published: ParseLooks? = null,
    val error: String? = null,
)

/**
 * Posts a new Look: the photo goes up as a file, then the server makes the Look of it and the face
 * it shows (cloud function newWristSelfie). The faces to choose from are the user's saved faces,
 * or the popular ones when there are none.
 */
class AddLooksViewModel(private val context: Context) : BaseViewModel() {
    private val mutableState = MutableStateFlow(AddLooksState())
    val state: StateFlow<AddLooksState> get() = mutableState

    fun loadFaces() {
        coroutineScope.launch {
            val faces = try {
                // Only ParseException is caught. On it the row is empty, but a face already
                // selected stays as its only entry.
                withContext(Dispatchers.IO) { candidateFaces() }
            } catch (e: ParseException) {
                Log.w("AddLooksViewModel", "Could not load faces", e)
                emptyList()
            }
            // A face picked from the sync history stays in the row, at its start.
            val selected = mutableState.value.selectedFace
            // Example: server faces [A, B] with nothing selected give the row [A, B] and select A;
            // with C already selected, the row becomes [C, A, B] and C stays selected.
            mutableState.value = mutableState.value.copy(faces = withFace(faces, selected), selectedFace = selected ?: faces.firstOrNull())
        }
    }

    private fun candidateFaces(): List<WatchfaceItem> {
        val user = ParseUser.getCurrentUser()
        if (user != null) {
            val favorites: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to user.objectId))
            // Entries that are not WatchfaceItem are dropped. With no signed-in user, or no saved
            // face left, the free top-chart faces are used instead.
            val saved = ((favorites["collection"] as? Map<*, *>)?.get("products") as? List<*>).orEmpty().filterIsInstance<WatchfaceItem>()
            if (saved.isNotEmpty()) return saved
        }
        val charts: Map<String, Any?> = ParseCloud.callFunction("getTopCharts", emptyMap<String, Any>())
        return ((charts["watchfaces"] as? Map<*, *>)?.get("free") as? List<*>).orEmpty().filterIsInstance<WatchfaceItem>()
    }

    fun select(face: WatchfaceItem) {
        mutableState.value = mutableState.value.copy(faces = withFace(mutableState.value.faces, face), selectedFace = face)
    }

    private fun withFace(faces: List<WatchfaceItem>, face: WatchfaceItem?): List<WatchfaceItem> =
        if (face == null || faces.any { it.getId() == face.getId() }) faces else listOf(face) + faces

    fun publish(uri: Uri) {
        val face = mutableState.value.selectedFace ?: return
        // A call made while a post is in progress returns here; the flag is set right below,
        // before the coroutine starts.
        if (mutableState.value.publishing) return
        mutableState.value = mutableState.value.copy(publishing = true, error = null)
        coroutineScope.launch {
            mutableState.value = try {
                val look = withContext(Dispatchers.IO) {
                    // A null stream becomes a ParseException, so an unreadable photo ends in the
                    // same error state as a failed upload.
                    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: throw ParseException(ParseException.OTHER_CAUSE, "The photo can't be read.")
                    val file = ParseFile("look.jpg", bytes, "image/jpeg")
                    file.save()
                    ParseCloud.callFunction<ParseObject>("newWristSelfie", mapOf("fileUrl" to file.url, "watchfaceId" to face.getId(), "device" to 0))
                }
                // The state is copied again from its current value after the IO work, so changes
                // made meanwhile, such as a new selection, are kept. A result that is not a
                // ParseLooks leaves published null.
                mutableState.value.copy(publishing = false, published = look as? ParseLooks)
            } catch (e: ParseException) {
                Log.w("AddLooksViewModel", "Could not post the Look", e)
                mutableState.value.copy(publishing = false, error = e.message ?: "Could not post your Look.")
            } catch (e: IOException) {
                Log.w("AddLooksViewModel", "Could not read the photo", e)
                mutableState.value.copy(publishing = false, error = "Could not post your Look.")
            }
        }
    }
}

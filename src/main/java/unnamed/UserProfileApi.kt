package unnamed

import android.util.Base64
import com.parse.ParseCloud
import com.parse.ParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The fields of the signed-in user's profile that an edit changes; null fields stay as they are. */
data class UserProfileUpdate(
    val bio: String? = null,
    val url: String? = null,
    val instagramHandle: String? = null,
    val facebookHandle: String? = null,
    val twitterHandle: String? = null,
    val dribbbleHandle: String? = null,
    val currentSelectedDevice: String? = null,
)

/**
 * The signed-in user's profile on the server: cloud function updateUser takes the changed fields,
 * and a new photo as base64.
 */
class UserProfileApi {
    /** The Parse client sends the session of the signed-in user, whose token [sessionToken] is. */
    suspend fun upload(fields: Map<String, String>, photo: ByteArray?, sessionToken: String): LoadResult<Unit> =
        withContext(Dispatchers.IO) {
            val params = HashMap<String, Any>(fields)
            if (photo != null) {
                params["file"] = mapOf("name" to "avatar.jpg", "base64" to Base64.encodeToString(photo, Base64.NO_WRAP))
            }
            try {
                ParseCloud.callFunction<Any?>("updateUser", params)
                LoadResult.SuccessResult(Unit)
            } catch (e: ParseException) {
                LoadResult.ErrorResult(AppError.WrappedError9014(e))
            }
        }
}

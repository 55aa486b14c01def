package unnamed

import android.util.Log
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Brings the device's signed-in user in line with the session that the other device sent: a
 * session token signs that user in, none signs the user out.
 */
object UserSessionUpdate {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun launch(sessionToken: String?) {
        scope.launch {
            try {
                if (sessionToken != null) {
                    ParseUser.become(sessionToken)
                } else {
                    ParseUser.logOut()
                }
            } catch (e: Exception) {
                Log.w(UserSessionUpdate::class.java.simpleName, "Could not update the user session.", e)
            }
        }
    }
}

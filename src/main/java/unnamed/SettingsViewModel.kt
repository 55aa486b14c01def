package unnamed

import com.parse.ParseException
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone settings screen's view model: the chosen watch, the featured store's debug popup
 * ([debugPopups]) and signing out.
 */
class SettingsViewModel(
    private val connectedDeviceProvider: ConnectedDeviceProvider,
) : BaseController() {

    val debugPopups = DebugFeaturedPopupStore

    /** The watch that the user chose. */
    fun currentDevice(): ConnectedDevice = connectedDeviceProvider.connectedDeviceRepository.getWatchDevice()

    /** Ends the session on the server, forgets the user here and tells the app (UserEventAction). */
    suspend fun signOut() = withContext(Dispatchers.IO) {
        ParseUser.logOut()
        ParseUserManager.notifyLoggedOut(App.getInstance())
    }

    /**
     * Deletes the signed-in user's account on the server, then signs out as [signOut] does; false
     * (and still signed in) when there is no user or the server refused.
     */
    suspend fun deleteAccount(): Boolean = withContext(Dispatchers.IO) {
        val user = ParseUser.getCurrentUser() ?: return@withContext false
        try {
            user.delete()
        } catch (e: ParseException) {
            return@withContext false
        }
        signOut()
        true
    }

    override fun onUpdate() {}
}

package unnamed

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * The notifications opt-in accepted event (a fixed name, no params); also logs failed feature checks. The
 * kotlin-reflect rendering helpers merged into this class stay in the parked OptionalModuleUtils.2.kt.
 */
object OptionalModuleUtils : InteractionEvent, OnFailureListener {
    override fun label(): String = "notifications_optin_accepted"
    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }
    override fun extras(): Map<String, String>? = null
}

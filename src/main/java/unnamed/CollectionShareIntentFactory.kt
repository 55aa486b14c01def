package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import org.json.JSONException
import org.json.JSONObject

/**
 * Intent factory that creates an [Intent] used to share a collection. Creating the [Intent] also
 * logs an event in the remote logging system.
 */
class CollectionShareIntentFactory(val context: Context) {
    /**
     * Input must be a non-blank collection id. Input of another type fails the cast, and a blank
     * id fails the require check.
     */
    fun createIntent(input: Any?): Intent {
        val collectionId = input as String?

        require(!collectionId.isNullOrBlank()) { "Collection ID cannot be null" }

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND

        // Log the Remote Analytics event for the set action
        val eventProperties = JSONObject()
        val appContext = context.applicationContext
        // A failed put only logs a warning. The event is still logged, without the id property.
        try {
            eventProperties.put("Collection ID", collectionId)
        } catch (e: JSONException) {
            Log.w(
                AnalyticsTracker::class.java.getSimpleName(),
                "Failed to add property to event due to Exception; ignoring.", e
            )
        }
        // Logged on every createIntent call, even if the share is never sent.
        AnalyticsTracker.getInstance(appContext).logEvent("Collection Shared", eventProperties)

        // Create the body of the share Intent.
        val shareBodyFragment: String? = Uri.encode(collectionId)
        val shareBody = "https://www.dialhouse.example/collection/" + (shareBodyFragment ?: "")

        // Attach the link and metadata that goes along with it.
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Dialhouse")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

        return shareIntent
    }
}

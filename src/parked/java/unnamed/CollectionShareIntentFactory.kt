package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log

import org.json.JSONException
import org.json.JSONObject

/**
 * Intent factory that creates an [Intent] used to share a collection. Creating the [Intent] also
 * logs an event in the remote logging system.
 */
class CollectionShareIntentFactory(context: Context?) :
    IntentFactory(context) {
    /**
     * Input must be a non-blank collection id. Input of another type fails the cast, and a blank
     * id fails the require check.
     */
    override fun createIntent(input: Any?): Intent {
        val collectionId = input as String?

        require(isNotBlank(collectionId)) { "Collection ID cannot be null" }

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
                EventTracking::class.java.getSimpleName(),
                "Failed to add property to event due to Exception; ignoring.", e
            )
        }
        // Logged on every createIntent call, even if the share is never sent.
        EventLogger.getInstance(appContext).logEvent("Collection Shared", eventProperties)

        // Create the body of the share Intent.
        val shareBodyFragment = ShareLinkEncoder(
            null,
            null
        ).encode(collectionId) as String?
        val shareBody = "https://www.dialhouse.example/collection/" + (shareBodyFragment ?: "")

        // Attach the link and metadata that goes along with it.
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Dialhouse")
        // When encoding yields null, the text is the base link with no id.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

        return shareIntent
    }
}

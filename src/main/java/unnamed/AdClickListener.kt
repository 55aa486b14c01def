/*
 * Handles a click on an ad view: it logs an "Advertisement Clicked" analytics event with the
 * current target ID and ad ID, then opens the ad URL through an ACTION_VIEW intent started from
 * the clicked view's context. Logging always comes before the launch, and any throwable from
 * either step is logged and swallowed, so a click never crashes the caller.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import org.json.JSONException
import org.json.JSONObject

class AdClickListener(val url: String, val currentTargetID: String, val adID: String) : View.OnClickListener {

    // Helper function to track the click event
    fun trackClick(context: Context) {
        // Each put has its own try, so a failure on one property still lets the other be added and
        // the event still be logged.
        val eventProperties = JSONObject()
        val applicationContext = context.applicationContext
        try {
            eventProperties.put("Current target ID", this.currentTargetID)
        } catch (e: JSONException) {
            Log.w(AnalyticsEvent::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
        }
        try {
            eventProperties.put("Advertisement ID", this.adID)
        } catch (e: JSONException) {
            Log.w(AnalyticsEvent::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
        }
        AnalyticsTracker.getInstance(applicationContext).logEvent("Advertisement Clicked", eventProperties)
    }
    /**
     * A null view, or a view whose context is null, does nothing: no event is logged and no URL is
     * launched.
     */
    override fun onClick(v: View?) {
        try {
            // Open the advertising URL
            v?.let {
                val clickContext = it.context
                if (clickContext != null) {
                    // Log the Advertising click.
                    trackClick(clickContext)

                    // Launch this Ad's URL
                    clickContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        } catch (e: Throwable) {
            // Consume any Throwable raised while logging the click or launching the URL
            Log.w(AdClickListener::class.java.simpleName, "Encountered an Exception while attempting to launch Ad Url; aborting.", e)
        }
    }
}

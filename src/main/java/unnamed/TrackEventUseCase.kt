package unnamed

import com.ralvevan.facerrel.App
import org.json.JSONObject

/** Logs one analytics event under its name, with its parameters. */
class TrackEventUseCase {

    fun track(event: InteractionEvent) {
        AnalyticsTracker.getInstance(App.getInstance()).logEvent(event.label(), event.extras()?.let { JSONObject(it) })
    }
}

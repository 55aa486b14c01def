package unnamed

import androidx.preference.Preference

/**
 * Basic implementation of a Preference.OnPreferenceClickListener that is capable of
 * sending an Event at the time a preference is clicked.
 */
internal class PreferenceClickListener(val eventSink: ThrottledRequestDispatcher?) :
    Preference.OnPreferenceClickListener {
    /**
     * Returning false leaves the click unhandled, so the preference's default handling still runs.
     * A null sink sends nothing.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        eventSink?.let { it.events.send(TapEvent()) }
        return false
    }
}

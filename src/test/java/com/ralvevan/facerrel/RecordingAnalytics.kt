package com.ralvevan.facerrel

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Records what reaches analytics. FirebaseAnalytics keeps one instance per JVM, which keeps the shadow
 * it was made with; so the tests that read analytics share this one shadow.
 */
@Implements(FirebaseAnalytics::class)
class RecordingAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    @Implementation
    fun setUserProperty(name: String, value: String?) {
        properties[name] = value
    }

    companion object {
        val events = java.util.Collections.synchronizedList(ArrayList<Pair<String, Bundle?>>())
        val properties = HashMap<String, String?>()
    }
}

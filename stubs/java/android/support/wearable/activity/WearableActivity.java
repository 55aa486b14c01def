/*
 * Stand-in for the wearable support library's WearableActivity (com.google.android.support:wearable,
 * which no registry serves here). The watch's host is not rebuilt: this keeps only the members that
 * the app calls. Ambient mode is a state the watch's system would drive; here it is only recorded.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;
    private boolean autoResumeEnabled = true;

    /** Asks the host to keep this activity on screen in ambient mode instead of closing it. */
    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    /** Whether the host brings this activity back after the watch leaves ambient mode; recorded only. */
    public final void setAutoResumeEnabled(boolean enabled) {
        autoResumeEnabled = enabled;
    }
}

package unnamed;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * A watch style setting shown as a list (Ok Google or status bar placement): its chosen entry is
 * the summary, and the watch style goes to the watch.
 */
public final class ListPreferenceSummaryProvider extends WatchStyleSettings {
    @Override // unnamed.WatchStyleSettings
    public final void sendWatchStyleChange(Context context, Preference preference) {
        // Only a ListPreference with a non-null context is handled. Anything else is ignored
        // completely, and the base class is not called.
        if ((preference instanceof ListPreference) && context != null) {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence entry = listPreference.getEntry();
            // The chosen entry's text (null when none is chosen) becomes the summary before the
            // base class sends the change.
            listPreference.setSummary(entry != null ? entry.toString() : null);
            super.sendWatchStyleChange(context, preference);
        }
    }

    public ListPreferenceSummaryProvider() {
        super(0);
    }
}

package unnamed;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class ListPreferenceSummaryProvider extends WatchStyleSettings {
    @Override // unnamed.WatchStyleSettings
    public final void sendWatchStyleChange(Context context, Preference preference) {
        // Only a ListPreference with a non-null context is handled. Anything else is ignored
        // completely, and the base class is not called.
        if ((preference instanceof ListPreference) && context != null) {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence entry = ((ListPreference) preference).D();
            // D()'s text, or null when it returns null, is passed to y() before the base class
            // sends the change.
            listPreference.y(entry != null ? entry.toString() : null);
            super.sendWatchStyleChange(context, preference);
        }
    }

    public ListPreferenceSummaryProvider() {
        super(0);
    }
}

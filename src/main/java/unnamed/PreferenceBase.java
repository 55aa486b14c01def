package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * A value kept as text in the default preferences under a key; subclasses turn the text into
 * their type.
 */
public abstract class PreferenceBase {
    public final Context context;
    public final String key;

    public PreferenceBase(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public abstract Object parseValue(String value);

    public final Object get() {
        return parseValue(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
    }

    public final void set(Object value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, value != null ? value.toString() : null).apply();
    }
}

/*
 * Stateless adapter, shared through INSTANCE, that reads a string set from SharedPreferences as an
 * unmodifiable view and stores a Serializable value as a string set through an editor.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public final class SharedPrefsStringSetAdapter implements SharedPrefValue.PreferenceAccessor<Set<String>> {

    public static final SharedPrefsStringSetAdapter INSTANCE = new SharedPrefsStringSetAdapter();

    @Override
    public final Set<String> readValue(@NonNull SharedPreferences prefs, @NonNull String key) {
        return Collections.unmodifiableSet(prefs.getStringSet(key, null));
    }

    @Override
    public final void writeValue(@NonNull String key, @NonNull Serializable value,
                           @NonNull SharedPreferences.Editor editor) {
        // The value must be a Set or the cast throws ClassCastException; nothing is committed
        // here, so the caller applies or commits the editor.
        editor.putStringSet(key, (Set) value);
    }
}

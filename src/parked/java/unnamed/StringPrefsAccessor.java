/*
 * Shared String accessor for preference values: reads return null when the key is absent, and
 * writes cast the value, so a non-String value throws ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class StringPrefsAccessor implements SharedPrefValue.PreferenceAccessor<String> {
  public static final StringPrefsAccessor instance = new StringPrefsAccessor();
  @Override
  public final Object readValue(@NonNull SharedPreferences prefs, @NonNull String key) {
    return prefs.getString(key, null);
  }
  @Override
  public final void writeValue(@NonNull String key, @NonNull Serializable value, @NonNull SharedPreferences.Editor editor) {
    editor.putString(key, (String)value);
  }
}

package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A shared preference value together with a stream derived from changes to its key.
 */
public final class SharedPrefValue<T extends Object> {

    public final ObservableChain values;
    public final String key;
    public final Serializable defaultValue;
    public final SharedPreferences prefs;
    public final PreferenceAccessor<T> accessor;

    /**
     * Reads and writes data of type {@code T} in {@link android.content.SharedPreferences}.
     * @param <T> the datatype to convert returned data to
     */
    public interface PreferenceAccessor<T extends Object> {

        /**
         * Reads the value stored under the given key from the given preferences.
         */
        Object readValue(@NonNull SharedPreferences sharedPreferences, @NonNull String str);

        /**
         * Writes the given value under the given key into the given editor.
         */
        void writeValue(@NonNull String str, @NonNull Serializable serializable, @NonNull SharedPreferences.Editor editor);
    }

    public SharedPrefValue(SharedPreferences sharedPreferences, String str, Serializable serializable,
                           PreferenceAccessor preferenceAccessor, FlowSource flowSource) {
        this.prefs = sharedPreferences;
        this.key = str;
        this.defaultValue = serializable;
        this.accessor = preferenceAccessor;
        PreferenceKey preferenceKey = new PreferenceKey(str);
        EventStream eventStream = new FilteredSource<>(flowSource, preferenceKey).startWith("<init>");
        PreferenceListener2 preferenceListener2 = new PreferenceListener2(this);
        this.values = new ObservableChain<>(eventStream, preferenceListener2);
    }

    /**
     * Sets the value associated with this pref to the given {@code value}. A null value is
     * rejected.
     */
    public final void setValue(@NonNull Serializable serializable) {
        if (serializable == null) {
            throw new NullPointerException("value == null");
        }
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        String str = this.key;
        this.accessor.writeValue(str, serializable, editorEdit);
        editorEdit.apply();
    }

    /**
     * Gets the current value associated with this pref's key, or, if no such value can be found, the
     * default value specified in the constructor.
     */
    @NonNull
    public final T getValue() {
        synchronized (this) {
            if (this.prefs.contains(this.key)) {
                PreferenceAccessor<T> preferenceAccessor = this.accessor;
                String str = this.key;
                return (T) preferenceAccessor.readValue(this.prefs, str);
            }
            return (T) defaultValue;
        }
    }
}

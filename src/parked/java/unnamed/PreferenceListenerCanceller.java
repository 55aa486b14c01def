/*
 * Cancelling unregisters a stored listener from the owner's SharedPreferences.
 */
package unnamed;

public final class PreferenceListenerCanceller implements Cancellable {
    public final PreferenceOwner prefs;
    public final PreferenceListener listener;

    public PreferenceListenerCanceller(PreferenceOwner prefs, PreferenceListener listener) {
        this.prefs = prefs;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        prefs.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}

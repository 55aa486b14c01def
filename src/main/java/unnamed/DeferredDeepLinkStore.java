/*
 * Keeps one pending deep link in the default shared preferences. storePendingDeepLink writes its
 * URI. consumePendingDeepLink reads it once, clears the stored keys and turns the link into a
 * browsable VIEW intent.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public final class DeferredDeepLinkStore {
    private static final String KEY_CREATED_AT = "pending_deferred_deep_link_created_at";
    private static final String KEY_SOURCE = "pending_deferred_deep_link_source";
    private static final String KEY_URI = "pending_deferred_deep_link_uri";
    public static final int NONE = 0;

    public static Intent consumePendingDeepLink(@NonNull AppCompatActivity appCompatActivity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appCompatActivity.getApplicationContext());
        String string = preferences.getString(KEY_URI, null);
        // A null, empty or whitespace-only stored value counts as absent and is left in place.
        // Only a non-blank value clears the three keys, so the same link is returned at most once.
        if (string == null || string.trim().isEmpty()) {
            string = null;
        } else {
            preferences.edit().remove(KEY_URI).remove(KEY_SOURCE).remove(KEY_CREATED_AT).apply();
        }
        if (string == null) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
        intent.addCategory("android.intent.category.BROWSABLE");
        return intent;
    }

    public static boolean storePendingDeepLink(@NonNull ContextWrapper contextWrapper, String link) {
        if (link == null || link.trim().isEmpty()) {
            return false;
        }
        // A blank link returns false without touching preferences. Otherwise the URI replaces any
        // earlier one and the source and created-at keys are removed; apply writes the change to
        // disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(contextWrapper.getApplicationContext()).edit().putString(KEY_URI, link).remove(KEY_SOURCE).remove(KEY_CREATED_AT).apply();
        return true;
    }
}

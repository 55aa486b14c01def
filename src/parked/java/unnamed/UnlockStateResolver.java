/*
 * Decides by lock type whether an action lock is unlocked. PUBLISHER unlocks when the current user
 * still has a watchface after removing those on iOS, pre-live ones the caller may not see, and
 * those below the payload's min_sync_count. SHARE unlocks when a boolean preference is set.
 * APP_LINK and unknown types return LOCKED, and any parse, sign-in or fetch failure also gives
 * LOCKED. The PUBLISHER branch calls a cloud function synchronously, so it blocks the calling
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.parse.ParseCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnlockStateResolver {
    public static UnlockState getUnlockState(final Context context, final ActionLock actionLock) {
        switch (actionLock.type) {
            case "PUBLISHER": {
                final int requiredSyncCount;
                try {
                    // A payload that is not valid JSON or has no integer min_sync_count gives
                    // LOCKED.
                    requiredSyncCount = new JSONObject(actionLock.payload).getInt("min_sync_count");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return UnlockState.LOCKED;
                }
                final String userId = FeatureFlags2.INSTANCE.getCurrentUserId();
                // Without a signed-in user there is no one to count watchfaces for.
                if (userId == null) {
                    return UnlockState.LOCKED;
                }
                final HashMap params = MapUtils.hashMapOf("userId", userId);
                // Drafts are excluded from the server query.
                params.put("includeDrafts", Boolean.FALSE);
                final List watchfaces;
                try {
                    watchfaces = (List) ParseCloud.callFunction("getWatchfacesByUser", params);
                }
                catch (Exception e) {
                    // A fetch failure is logged, reported for this user and treated as LOCKED.
                    Log.e(UserWatchfacesFetcher.class.getSimpleName(),
                            "Encountered an error while attempting to fetch all watchfaces by user [" + userId + "]; aborting.",
                            e);
                    UserFetchFailure.forUser(userId).report();
                    return UnlockState.LOCKED;
                }
                // Collect the watchfaces that do not count towards unlocking
                final ArrayList hidden = new ArrayList<>();
                if (watchfaces != null) {
                    for (final Watchface watchface : (List<Watchface>) watchfaces) {
                        // Any watchface listing iOS among its platforms does not count.
                        if (watchface.getPlatforms().contains("ios")) {
                            hidden.add(watchface);
                        }
                        if ("pre-live".equals(watchface.getStatus())) {
                            final String currentUserId = FeatureFlags2.INSTANCE.getCurrentUserId();
                            // A pre-live watchface stays only when it belongs to the current user
                            // and pre-live access is enabled on this device.
                            if (currentUserId != null && currentUserId.equals(userId)) {
                                if (!PreLiveAccess.isEnabled(context)) {
                                    hidden.add(watchface);
                                }
                            } else {
                                hidden.add(watchface);
                            }
                        }
                        // Example: with min_sync_count 10, a watchface synced 9 times is hidden.
                        if (watchface.getSyncCount() < requiredSyncCount) {
                            hidden.add(watchface);
                        }
                    }
                    // A watchface caught by several checks is added more than once, but removeAll
                    // drops every equal element anyway.
                    watchfaces.removeAll(hidden);
                }
                // One remaining watchface is enough for UNOPENED; a null or empty list gives
                // LOCKED.
                return watchfaces != null && watchfaces.size() > 0 ? UnlockState.UNOPENED : UnlockState.LOCKED;
            }
            case "SHARE":
                // Reads the "hasShared" preference, defaulting to false when it was never written.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(String.valueOf(new char[] { 'h', 'a', 's', 'S', 'h', 'a', 'r', 'e', 'd' }), false)) {
                    return UnlockState.UNOPENED;
                }
                return UnlockState.LOCKED;
            case "APP_LINK":
                SingletonHolder2.INSTANCE.fromJson(AppLinkConfig.class, actionLock.payload);
                final PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> installedApplications = new ArrayList<>();
                try {
                    // Flag 128 is PackageManager.GET_META_DATA; a failing lookup gives LOCKED.
                    installedApplications = packageManager.getInstalledApplications(128);
                }
                catch (Exception ex) {
                    return UnlockState.LOCKED;
                }
                // Collects the package name of each installed application.
                final ArrayList<String> list = new ArrayList<String>();
                final Iterator<ApplicationInfo> iterator = installedApplications.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().packageName);
                }
                return UnlockState.LOCKED;
            default:
                return UnlockState.LOCKED;
        }
    }
}

/*
 * Looks up a watchface by ID through Parse. An invalid ID returns null without any fetch, while a
 * valid ID builds an unfetched object and then fetches it. Fetch failures are logged as warnings
 * and yield null, so callers must handle null.
 */
package unnamed;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;

@Deprecated
public final class WatchfaceFetcher {
    private static final String LOG_TAG_THIS = WatchfaceFetcher.class.getSimpleName();

    public static Watchface fetchWatchface(String str, boolean z) {
        if (IdValidator.isValid(str)) {
            Watchface watchface = ParseObject.createWithoutData(Watchface.class, str);
            try {
                // When z is true a fresh fetch always runs; when it is false the data is fetched
                // only if not already available.
                if (z) {
                    watchface.fetch();
                } else {
                    watchface.fetchIfNeeded();
                }
                return watchface;
            } catch (ParseException e) {
                Log.w(LOG_TAG_THIS, "Unable to fetch WatchfaceObject for watchfaceID [" + str + "] due to exception; aborting.", e);
                return null;
            }
        }
        return null;
    }
}

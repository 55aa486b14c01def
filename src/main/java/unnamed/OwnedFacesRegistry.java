/*
 * Keeps the ids of watchfaces the user owns, saved as JSON under the "OwnedFaces" preferences key,
 * and a separate in-memory list of pending face names. The single instance reads the saved list
 * once, when it is built. The add methods append names or ids and push a (name, true) pair on the
 * matching subject for listeners; the owned-face methods then rewrite the whole list to
 * preferences. isOwned checks the stored ids first, then the face's premium flag, store id and
 * account state. The add methods and isOwned lock on the instance.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevan.facerrel.App;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OwnedFacesRegistry {
    public static OwnedFacesRegistry instance;
    public final PublishSubject<Pair<String, Boolean>> ownedFaceEvents = PublishSubject.create();
    public final PublishSubject<Pair<String, Boolean>> pendingFaceEvents = PublishSubject.create();
    public List<String> ownedFaceNames = new ArrayList();
    public final ArrayList<String> pendingFaceNames = new ArrayList<>();

    public static OwnedFacesRegistry getInstance() {
        if (instance == null) {
            instance = new OwnedFacesRegistry();
        }
        return instance;
    }

    public OwnedFacesRegistry() {
        try {
            // If reading or parsing fails, the error is logged and the list stays empty, so no
            // face counts as owned by id.
            String saved = new SharedPrefsWriter(App.getContext(), "OwnedFaces").read();
            if (saved != null) {
                this.ownedFaceNames = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() { }.getType());
            }
        } catch (Exception e) {
            Log.e(OwnedFacesRegistry.class.getSimpleName(), "***** ERROR **** Could not load owned faces", e);
        }
    }

    public final void addPendingFaces(final ArrayList<ParseCollection> arrayList) {
        synchronized (this) {
            if (!arrayList.isEmpty()) {
                Iterator<ParseCollection> it = arrayList.iterator();
                while (it.hasNext()) {
                    final String title = it.next().getName();
                    // Pending names are not written to preferences by this class, so they last
                    // only as long as this instance.
                    this.pendingFaceNames.add(title);
                    this.pendingFaceEvents.onNext(new Pair<>(title, Boolean.valueOf(true)));
                }
            }
        }
    }

    public final void addOwnedFaces(final ArrayList<WatchfaceObject> arrayList) {
        synchronized (this) {
            if (!arrayList.isEmpty()) {
                Iterator<WatchfaceObject> it = arrayList.iterator();
                while (it.hasNext()) {
                    final String parseWatchface = it.next().getObjectId();
                    // Ids are appended without a duplicate check, so adding an id twice stores it
                    // twice.
                    this.ownedFaceNames.add(parseWatchface);
                    final Pair<String, Boolean> pair = new Pair<>(parseWatchface, Boolean.valueOf(true));
                    this.ownedFaceEvents.onNext(pair);
                }
            }
            // Runs even for an empty input, rewriting the unchanged list.
            saveOwnedFaces();
            this.ownedFaceNames.size();
        }
    }

    public final void addFaces(WatchfaceObject... parseWatchfaces) {
        synchronized (this) {
            if (parseWatchfaces.length > 0) {
                for (WatchfaceObject parseWatchface : parseWatchfaces) {
                    final String objectId = parseWatchface.getObjectId();
                    this.ownedFaceNames.add(objectId);
                    final Pair<String, Boolean> pair = new Pair<>(objectId, Boolean.valueOf(true));
                    this.ownedFaceEvents.onNext(pair);
                }
                // Unlike addOwnedFaces, nothing is written when no faces are passed.
                saveOwnedFaces();
            }
        }
    }

    public final boolean isOwned(WatchfaceObject watchface, final Context context) {
        synchronized (this) {
            if (watchface != null) {
                final String objectId = watchface.getObjectId();
                if (!"".equals(objectId.trim())) {
                    if (this.ownedFaceNames.contains(objectId)) {
                        return true;
                    }
                    final String sku = watchface.giveGooglePlayId();
                    boolean hasSku = true ^ (sku == null || sku.trim().isEmpty());
                    final boolean premium = watchface.isPremium();
                    // A face not in the list counts as owned when it is not premium and has no
                    // store id. For example, a non-premium face with a store id returns false
                    // until its id is added.
                    if (!premium) {
                        return !hasSku;
                    }
                    // Premium faces not in the list depend only on whether the current account is
                    // active.
                    return AccountManager.current().isActive();
                }
            }
            return false;
        }
    }

    public final void saveOwnedFaces() {
        // Replaces the saved JSON with the full current list, under the key the constructor reads.
        new SharedPrefsWriter(App.getContext(), "OwnedFaces").write(new Gson().toJson(ownedFaceNames));
    }
}

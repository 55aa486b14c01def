package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OwnedFacesRegistry {
    public static OwnedFacesRegistry instance;
    public final EventSubject<Pair<String, Boolean>> ownedFaceEvents = new EventSubject();
    public final EventSubject<Pair<String, Boolean>> pendingFaceEvents = new EventSubject();
    public List<String> ownedFaceNames = new ArrayList();
    public final ArrayList<String> pendingFaceNames = new ArrayList<>();

    /**
     * Created on first use. The constructor loads the saved owned faces.
     */
    public static OwnedFacesRegistry getInstance() {
        if (instance == null) {
            instance = new OwnedFacesRegistry();
        }
        return instance;
    }

    public OwnedFacesRegistry() {
        try {
            // Reads owned face ids as JSON from the "OwnedFaces" preference. If the preference is
            // unset, or loading throws, the list starts empty and the error is logged.
            Setting setting = new PrefValue(AppGlobals.context, "OwnedFaces");
            if (setting.get() != null) {
                JsonSerializer serializer = new JsonSerializer();
                TypeCapture typeCapture = new OwnedFacesListType();
                this.ownedFaceNames = (List) serializer.fromJson((String) setting.get(), typeCapture.type);
            }
        } catch (Exception e) {
            Log.e(OwnedFacesRegistry.class.getSimpleName(), "***** ERROR **** Could not load owned faces", e);
        }
    }

    public final void addPendingFaces(final ArrayList<WatchfaceInfo> arrayList) {
        synchronized (this) {
            // Pending titles are kept in memory only; unlike owned ids, they are never saved.
            if (!arrayList.isEmpty()) {
                Iterator<WatchfaceInfo> it = arrayList.iterator();
                while (it.hasNext()) {
                    final String title = it.next().getTitle();
                    this.pendingFaceNames.add(title);
                    this.pendingFaceEvents.publish(new Pair<>(title, Boolean.valueOf(true)));
                }
            }
        }
    }

    public final void addOwnedFaces(final ArrayList<ParseWatchface> arrayList) {
        synchronized (this) {
            if (!arrayList.isEmpty()) {
                Iterator<ParseWatchface> it = arrayList.iterator();
                while (it.hasNext()) {
                    final String parseWatchface = it.next().getObjectId();
                    // Duplicates are not checked, so an id that is already owned is added again.
                    this.ownedFaceNames.add(parseWatchface);
                    final Pair<String, Boolean> pair = new Pair<>(parseWatchface, Boolean.valueOf(true));
                    this.ownedFaceEvents.publish(pair);
                }
            }
            // Saved even when the input list is empty.
            saveOwnedFaces();
            this.ownedFaceNames.size();
        }
    }

    public final void addFaces(ParseWatchface... parseWatchfaces) {
        synchronized (this) {
            // Saves only when at least one face was passed.
            if (parseWatchfaces.length > 0) {
                for (ParseWatchface parseWatchface : parseWatchfaces) {
                    final String objectId = parseWatchface.getObjectId();
                    this.ownedFaceNames.add(objectId);
                    final Pair<String, Boolean> pair = new Pair<>(objectId, Boolean.valueOf(true));
                    this.ownedFaceEvents.publish(pair);
                }
                saveOwnedFaces();
            }
        }
    }

    public final boolean isOwned(ParseWatchface watchface, final Context context) {
        synchronized (this) {
            if (watchface != null) {
                final String objectId = watchface.getObjectId();
                // A blank object id is never treated as owned.
                if (!"".equals(objectId.trim())) {
                    // Checks run in this order: an owned id wins; a free face counts as owned only
                    // if it has no SKU; a premium face depends on an active subscription.
                    if (this.ownedFaceNames.contains(objectId)) {
                        return true;
                    }
                    final String sku = watchface.getSku();
                    // hasSku is true only for a non-null SKU with non-whitespace content.
                    boolean hasSku = true ^ (sku == null || sku.trim().isEmpty());
                    final boolean premium = watchface.isPremium();
                    if (!premium) {
                        return !hasSku;
                    }
                    if (SubscriptionChecker.instance == null) {
                        SubscriptionChecker.instance = new SubscriptionChecker();
                    }
                    SubscriptionChecker.instance.getClass();
                    return SubscriptionChecker.hasActiveSubscription(context);
                }
            }
            return false;
        }
    }

    public final void saveOwnedFaces() {
        // Writes the whole list as JSON to the same "OwnedFaces" preference that the constructor
        // reads.
        final JsonSerializer serializer = SingletonHolder2.instance;
        final String json = serializer.toJson(this.ownedFaceNames);
        new PrefValue(AppGlobals.context, "OwnedFaces").put(serializer.toJson(ownedFaceNames));
    }
}

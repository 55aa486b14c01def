/*
 * Tracks lock states for keys, kept in memory maps and as JSON in SharedPreferences, and drives
 * the requests that refresh them. requestLock is the entry point: it records the caller as
 * listener and as the PendingRequest, then either starts a KeyFetchTask when the key's LockKey is
 * not cached or goes on to handleLock. LockReceiver resumes that single pending request when keys
 * arrive, re-issues it on a retry, and on an acquired lock stores the state and notifies the
 * listener. A refreshing handleLock starts a LockCheckTask for the LockKey found in keyLocks or in
 * the cached JSON list, which cacheKeys fills. Each new request overwrites listener and pending,
 * so only the latest one is resumed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralvevan.facerrel.ui.fragments.LockStateHandler;
import com.parse.ParseFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LockManager {
    // Stored lock states and the cached key list are kept as JSON.
    private static final Gson GSON = new Gson();
    /**
     * Singleton created lazily by getInstance.
     */
    public static LockManager instance;
    /**
     * Key id to LockKey, filled by cacheKeys and read by getCachedKey and handleLock before it
     * falls back to the JSON list.
     */
    public final HashMap keyLocks = new HashMap();
    /**
     * In-memory key id to LockState; getLockState checks it only after a stored UNLOCKED value.
     */
    public final HashMap lockStates = new HashMap();
    /**
     * Key string to key id, read by getKeyId.
     */
    public final HashMap keyIds = new HashMap();
    /**
     * Runtime type of List<LockKey>, needed so Gson can write and read the cached key list with
     * its element type.
     */
    public final Type listType;
    /**
     * Callback of the latest requestLock call, notified when a lock is acquired.
     */
    public LockStateHandler listener;
    public final LockReceiver receiver;
    public final Context context;
    public final IntentFilter filter = new IntentFilter();
    /**
     * Latest request, resumed by the receiver when keys are fetched or a retry arrives.
     */
    public PendingRequest pending;
    /**
     * Set when a retry starts a request and cleared when a lock is acquired, so further retry
     * broadcasts in between start nothing new.
     */
    public boolean fetching = false;

    /**
     * Copy of one requestLock call's arguments; keyId is filled only by the refreshing branch of
     * handleLock.
     */
    public final class PendingRequest {
        public final LockStateHandler callback;
        public final boolean forceRefresh;
        public final String key;
        public String keyId;

        public PendingRequest(String key, LockStateHandler callback, boolean forceRefresh) {
            this.callback = callback;
            this.key = key;
            this.forceRefresh = forceRefresh;
        }
    }

    public final class LockReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An acquired lock first updates the stored state and then tells the listener.
            if (action.equals("actionLockAcquired")) {
                LockManager.this.fetching = false;
                LockState lockState = (LockState) intent.getSerializableExtra("extraLockAcquired");
                String keyID = intent.getStringExtra("extraLockAcquiredKeyID");
                LockManager.this.storeLockState(keyID, lockState);
                LockManager lockManager = LockManager.this;
                synchronized (lockManager) {
                    // One broadcast is sent for each UNOPENED state in memory, including the one
                    // just stored; two unopened keys give two broadcasts.
                    if (!lockManager.lockStates.isEmpty()) {
                        for (Map.Entry value : (Set<Map.Entry>) lockManager.lockStates.entrySet()) {
                            if (value.getValue() == LockState.UNOPENED) {
                                Intent intent2 = new Intent("actionUnopenedLocksDiscovered");
                                intent2.setPackage(lockManager.context.getPackageName());
                                lockManager.context.sendBroadcast(intent2);
                            }
                        }
                    }
                }
                // The listener gets the received state even when storeLockState kept an existing
                // UNLOCKED value.
                LockStateHandler handler = LockManager.this.listener;
                if (handler != null) {
                    handler.onLockStateChanged(lockState);
                }
            } else if (action.equals("actionLockRetry")) {
                LockManager lockManager2 = LockManager.this;
                if (!lockManager2.fetching) {
                    lockManager2.fetching = true;
                    PendingRequest pendingRequest = lockManager2.pending;
                    // A retry always forces a refresh, whatever forceRefresh the pending request
                    // had.
                    lockManager2.requestLock(pendingRequest.key, pendingRequest.callback, true);
                }
            } else if (action.equals("actionParseKeysFetched") && LockManager.this.pending != null) {
                // The key id is looked up again because it may have been unknown when the request
                // was made.
                String keyId = LockManager.this.getKeyId(LockManager.this.pending.key);
                LockManager lockManager3 = LockManager.this;
                PendingRequest pendingRequest2 = lockManager3.pending;
                lockManager3.handleLock(pendingRequest2.key, pendingRequest2.callback, pendingRequest2.forceRefresh, keyId);
            }
        }
    }

    /**
     * Keeps the application context so the singleton does not hold an Activity; with no instance
     * and a null context it returns null.
     */
    public static LockManager getInstance(Context context2) {
        if (instance == null && context2 != null) {
            instance = new LockManager(context2.getApplicationContext());
        }
        return instance;
    }

    public LockManager(@NonNull Context context2) {
        this.context = context2;
        this.receiver = new LockReceiver();
        this.filter.addAction("actionLockAcquired");
        this.filter.addAction("actionLockRetry");
        this.filter.addAction("actionParseKeysFetched");
        this.listType = new LockListType().getType();
    }

    /**
     * Whole body runs under the instance lock, overwriting listener and pending before anything
     * else.
     */
    public final void requestLock(@NonNull String key, @NonNull LockStateHandler callback, boolean force) {
        synchronized (this) {
            this.listener = callback;
            this.pending = new PendingRequest(key, callback, force);
            String keyId2 = getKeyId(key);
            // A null cached key means the key id is unknown or keyLocks lacks it; the receiver's
            // actionParseKeysFetched branch then continues the request.
            if (getCachedKey(key) == null) {
                // Keys are not known yet; fetch them first.
                KeyFetchTask keyTask = new KeyFetchTask(this.context);
                keyTask.notifyResult = true;
                keyTask.execute(new Void[0]);
            } else {
                handleLock(key, callback, force, keyId2);
            }
        }
    }

    /**
     * Writes both the memory map and the JSON preference for the key id.
     */
    public final void storeLockState(String keyID, LockState lockState) {
        // An unlocked key is never downgraded to unopened.
        if (lockState != LockState.UNOPENED || getLockState(keyID, true) != LockState.UNLOCKED) {
            this.lockStates.put(keyID, lockState);
            this.context.getSharedPreferences("prefernceCachedLockStates", 0).edit().putString(keyID, GSON.toJson(lockState)).apply();
        }
    }

    /**
     * Refreshing starts a lock check; otherwise a cached state is returned at once, and a missing
     * one leads to a forced requestLock.
     */
    public final void handleLock(@NonNull String key, @NonNull LockStateHandler callback, boolean refresh, String keyId) {
        if (refresh) {
            this.pending = new PendingRequest(key, callback, true);
            this.pending.keyId = keyId;
            LockKey keyToCheck = null;
            // Memory comes first, then the JSON key list in default preferences; if neither holds
            // the id, the task is given a null key.
            if (this.keyLocks.containsKey(keyId)) {
                keyToCheck = (LockKey) this.keyLocks.get(keyId);
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                String cachedJson = prefs.getString("preferenceCachedKeys", null);
                if (!(cachedJson == null || cachedJson.isEmpty())) {
                    Iterator cacheIt = ((List) GSON.fromJson(cachedJson, this.listType)).iterator();
                    while (true) {
                        if (!cacheIt.hasNext()) {
                            break;
                        }
                        LockKey next = (LockKey) cacheIt.next();
                        if (next.id.equals(keyId)) {
                            keyToCheck = next;
                            break;
                        }
                    }
                }
            }
            LockCheckTask lockTask = new LockCheckTask();
            lockTask.context = this.context;
            lockTask.notifyResult = true;
            lockTask.execute(new LockKey[]{keyToCheck});
        } else if (isLockCached(key)) {
            callback.onLockStateChanged(getLockState(keyId, true));
        } else {
            // Forcing here makes the next handleLock call take the refreshing branch once the key
            // is cached.
            requestLock(key, callback, true);
        }
    }

    /**
     * Returns null for keys with no known id.
     */
    public final String getKeyId(String key) {
        String result = null;
        if (this.keyIds.containsKey(key)) {
            result = (String) this.keyIds.get(key);
        }
        return result;
    }

    /**
     * A stored UNLOCKED value beats memory, memory beats other stored values, and anything unknown
     * is LOCKED; memory UNOPENED with stored UNLOCKED gives UNLOCKED.
     */
    public final LockState getLockState(String key, boolean isKeyId) {
        synchronized (this) {
            if (!isKeyId) {
                key = getKeyId(key);
            }
            if (key != null) {
                SharedPreferences prefs = this.context.getSharedPreferences("prefernceCachedLockStates", 0);
                if (prefs.contains(key) && ((LockState) GSON.fromJson(prefs.getString(key, ""), LockState.class)) == LockState.UNLOCKED) {
                    return LockState.UNLOCKED;
                }
                if (this.lockStates.containsKey(key)) {
                    return (LockState) this.lockStates.get(key);
                }
                SharedPreferences prefs2 = this.context.getSharedPreferences("prefernceCachedLockStates", 0);
                if (prefs2.contains(key)) {
                    return (LockState) GSON.fromJson(prefs2.getString(key, ""), LockState.class);
                }
                return LockState.LOCKED;
            }
            return LockState.LOCKED;
        }
    }

    /**
     * Resolves the key string to its id and then to the LockKey, null when either step fails.
     */
    public final LockKey getCachedKey(String key) {
        LockKey result = null;
        synchronized (this) {
            String keyId = getKeyId(key);
            if (keyId != null && this.keyLocks.containsKey(keyId)) {
                result = (LockKey) this.keyLocks.get(keyId);
            }
        }
        return result;
    }

    /**
     * True when a state for the key id is held in memory or in the lock-state preferences.
     */
    public final boolean isLockCached(String key) {
        synchronized (this) {
            String keyId = getKeyId(key);
            if (this.lockStates.containsKey(keyId)) {
                return true;
            }
            return this.context.getSharedPreferences("prefernceCachedLockStates", 0).contains(keyId);
        }
    }

    /**
     * Announces a completed sync to this app's own package, tagged for an unlocked watch face.
     */
    public final void broadcastSync() {
        Intent syncBroadcast = new Intent("com.littlelabs.facer.ParseSyncComplete");
        ArrayList<String> tags = new ArrayList<>();
        tags.add("tagUnlockedWatchface");
        syncBroadcast.putStringArrayListExtra("UpdatedTagsExtra", tags);
        syncBroadcast.putExtra("WasUpdateSuccessful", true);
        syncBroadcast.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(syncBroadcast);
    }

    /**
     * Builds a LockKey from each Parse object, using null for each absent optional field, and
     * passes the icon file's URL as the last constructor argument.
     */
    public final void cacheKeys(@NonNull List<ParseKeyObject> keys) {
        synchronized (this) {
            ArrayList keyList = new ArrayList();
            if (keys != null) {
                for (ParseKeyObject key : keys) {
                    String keyType = null;
                    String id = key.getObjectId();
                    String type = key.has("keyType") ? key.getString("keyType") : null;
                    String properties = key.has("properties") ? key.getString("properties") : null;
                    String description = key.has("description") ? key.getString("description") : null;
                    String brandingAsset = null;
                    if (key.has("brandingAsset")) {
                        ParseFile brandingFile = key.getParseFile("brandingAsset");
                        if (brandingFile != null) {
                            brandingAsset = brandingFile.getUrl();
                        }
                    }
                    if (key.has("iconAsset")) {
                        ParseFile iconFile = key.getParseFile("iconAsset");
                        if (iconFile != null) {
                            keyType = iconFile.getUrl();
                        }
                    }
                    LockKey cacheKey = new LockKey(id, type, properties, description, brandingAsset, keyType);
                    // A repeated object id replaces the earlier entry.
                    this.keyLocks.put(key.getObjectId(), cacheKey);
                    keyList.add(cacheKey);
                }
                // The stored list holds only this call's keys and replaces the previous one; an
                // empty or null input leaves the stored list untouched.
                if (keyList.size() > 0) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                    edit.putString("preferenceCachedKeys", GSON.toJson(keyList, this.listType)).apply();
                }
            }
        }
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.parse.ParseFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles cached keys and the lock states belonging to them.
 */
public final class DeepLinkKeyManager {

    /**
     * Created lazily by getInstance; it stays null until a non-null context is passed.
     */
    public static DeepLinkKeyManager instance;

    public final class KeyRequest {

        public final String name;
        public String keyId;

        public KeyRequest(String name, ByteEncoder appWidgetManager) {
            this.name = name;
        }
    }

    public final Context context;
    public final HashMap<String, CachedWatchface> keyCache = new HashMap<>();
    public final HashMap<String, LockState> lockStates = new HashMap<>();
    /**
     * Maps key names to key ids; lockStates and the preference caches are keyed by id.
     */
    public final HashMap<String, String> keyIds = new HashMap<>();

    public final Type listType;
    public final BroadcastReceiver lockReceiver;
    /**
     * Lists exactly the three actions that lockReceiver handles.
     */
    public final IntentFilter intentFilter;

    public KeyRequest currentKey;
    /**
     * Set when a retry starts and cleared by the next lock result, so repeated retry broadcasts
     * start only one retry.
     */
    public boolean retryPending = false;

    public static DeepLinkKeyManager getInstance(Context context) {
        // The application context is stored so the singleton does not hold an Activity. With a
        // null context and no instance, this returns null.
        if (DeepLinkKeyManager.instance == null && context != null) {
            DeepLinkKeyManager.instance = new DeepLinkKeyManager(context.getApplicationContext());
        }
        return DeepLinkKeyManager.instance;
    }

    /**
     * Base constructor.
     *
     * @param context Any type of context is accepted.
     */
    public DeepLinkKeyManager(@NonNull final Context context) {
        this.intentFilter = new IntentFilter();

        this.listType = new KeyListTypeToken().type;

        this.context = context;
        this.lockReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String receivedAction = intent.getAction();
                // The three branches must match the actions added to intentFilter below.
                if (receivedAction.equals("actionLockAcquired")) {

                    // Clear the pending status of any retry attempt.
                    retryPending = false;

                    // Likewise, store lock state of any received request.
                    LockState lockState = (LockState) intent.getSerializableExtra("extraLockAcquired");
                    String keyId = intent.getStringExtra("extraLockAcquiredKeyID");
                    // An UNOPENED report never downgrades a key that is already UNLOCKED.
                    if (lockState == LockState.UNOPENED
                            && getLockState(keyId, true) == LockState.UNLOCKED) {
                        // An already unlocked key is not reported as unopened.
                    } else {
                        lockStates.put(keyId, lockState);
                        // This preference name must match the one read in getLockState, spelling
                        // included.
                        SharedPreferences sharedPreferences = DeepLinkKeyManager.this.context.getSharedPreferences("prefernceCachedLockStates", Context.MODE_PRIVATE);
                        sharedPreferences.edit()
                                .putString(keyId, SharedHelpers.serializer.toJson(lockState))
                                .apply();
                    }

                    // If we're starting to have unopened locks, fire off a broadcast notification.
                    synchronized (DeepLinkKeyManager.this) {
                        if(!DeepLinkKeyManager.this.lockStates.isEmpty()) {
                            for (Map.Entry<String, LockState> entry : DeepLinkKeyManager.this.lockStates.entrySet()) {
                                // One broadcast is sent for each unopened entry, so a single lock
                                // result can trigger several broadcasts.
                                if (entry.getValue() == LockState.UNOPENED) {
                                    Intent updatedIntent = new Intent("actionUnopenedLocksDiscovered");
                                    // Restricting the broadcast to this package keeps it within
                                    // the app.
                                    updatedIntent.setPackage(DeepLinkKeyManager.this.context.getPackageName());
                                    DeepLinkKeyManager.this.context.sendBroadcast(updatedIntent);
                                }
                            }
                        }
                    }
                } else if (receivedAction.equals("actionLockRetry")) {
                    if(!retryPending) {
                        retryPending = true;
                        // Needs currentKey to have been set by an earlier attachKey.
                        String keyName = DeepLinkKeyManager.this.currentKey.name;
                        String keyId = DeepLinkKeyManager.this.currentKey.keyId;
                        synchronized (DeepLinkKeyManager.this) {
                            // The new request keeps the old name and keyId; the
                            // actionParseKeysFetched branch later reads that name.
                            DeepLinkKeyManager.this.currentKey = new KeyRequest(keyName, null);
                            DeepLinkKeyManager.this.currentKey.keyId = keyId;
                            String mappedKeyId = keyId;

                            // Look the key up in the memory cache; fetch keys if it isn't there yet.
                            CachedWatchface cachedKey;
                            String cacheId = keyId;
                            if (cacheId != null && keyCache.containsKey(cacheId)) {
                                cachedKey = keyCache.get(cacheId);
                            } else {
                                cachedKey = null;
                            }
                            // On a cache miss, a forced fetch runs and the actionParseKeysFetched
                            // branch resumes from currentKey.
                            if(cachedKey == null) {
                                KeyFetchTask fetchTask = new KeyFetchTask(DeepLinkKeyManager.this.context);
                                fetchTask.force = true;
                                fetchTask.execute();
                            } else {
                                DeepLinkKeyManager.this.attachKey(keyName, null, mappedKeyId);
                            }
                        }
                    }
                } else if (receivedAction.equals("actionParseKeysFetched")) {
                    // Once Keys are fetched from Parse, retry the fetch.
                    if(DeepLinkKeyManager.this.currentKey != null) {
                        // Nothing happens when no key is pending.
                        String keyId = DeepLinkKeyManager.this.getKeyId(DeepLinkKeyManager.this.currentKey.name);
                        DeepLinkKeyManager.this.attachKey(DeepLinkKeyManager.this.currentKey.name, null, keyId);
                    }
                }
            }
        };

        this.intentFilter.addAction("actionLockAcquired");
        this.intentFilter.addAction("actionLockRetry");
        this.intentFilter.addAction("actionParseKeysFetched");
    }

    /**
     * Attaches a key and starts a lock check for its cached entry.
     */
    @SuppressWarnings("unchecked")
    public final void attachKey(@NonNull String key, @NonNull ByteEncoder bytes, String keyId) {
        // Replaces any pending request; only the latest key is retried.
        this.currentKey = new KeyRequest(key, bytes);
        this.currentKey.keyId = keyId;

        // Check the memory cache first, then the SharedPreferences cache.
        CachedWatchface cachedKey = null;
        // A preference hit is not copied into keyCache, so the JSON is parsed again on every miss.
        if (this.keyCache.containsKey(keyId)) {
            cachedKey = this.keyCache.get(keyId);
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            String keysString = sharedPreferences.getString("preferenceCachedKeys", null);

            if (keysString != null && !keysString.isEmpty()) {
                // listType makes the elements CachedWatchface instead of generic maps.
                List<CachedWatchface> cachedFaces = (List<CachedWatchface>) SharedHelpers.serializer.fromJsonTyped(keysString, this.listType);
                for (CachedWatchface face : cachedFaces) {
                    // A null keyId matches nothing, because equals(null) is false.
                    if (face.objectId.equals(keyId)) {
                        cachedKey = face;
                        break;
                    }
                }
            }
        }

        // The check runs even when no cached entry was found; null is passed in that case.
        LockCheckTask fetchTask = new LockCheckTask();
        fetchTask.context = this.context;
        fetchTask.force = true;
        fetchTask.execute(cachedKey);
    }

    /**
     * Finds the keyId for a given key name.
     */
    public final String getKeyId(String key) {
        // Unknown names give null, which getLockState turns into LOCKED.
        if (this.keyIds.containsKey(key)) {
            return this.keyIds.get(key);
        } else {
            return null;
        }
    }

    /**
     * Get the LockState for a specific lock.
     *
     * @param key     The name of the lock, OR the keyId for the lock.
     * @param isKeyId If true, the key should be the keyId for the lock.
     * @return Returns the LockState of the lock, or LockState.LOCKED if no state is found for this
     * lock.
     */
    public final LockState getLockState(String key, boolean isKeyId) {
        // Order of precedence: stored UNLOCKED first, then the memory state, then any other stored
        // state, else LOCKED. For example, memory UNOPENED plus stored UNLOCKED gives UNLOCKED.
        synchronized (DeepLinkKeyManager.this) {
            if (!isKeyId) {
                key = this.getKeyId(key);
            }

            if (key != null) {
                final SharedPreferences sharedPreferences = this.context.getSharedPreferences("prefernceCachedLockStates", Context.MODE_PRIVATE);

                // If there's already an unlocked state cached, return it.
                if (sharedPreferences.contains(key)
                        && SharedHelpers.serializer.fromJson(LockState.class,
                        sharedPreferences.getString(key, "")) == LockState.UNLOCKED) {
                    return LockState.UNLOCKED;
                }

                // Next check if we have an existing lockState.
                if (this.lockStates.containsKey(key)) {
                    return this.lockStates.get(key);
                }

                if (sharedPreferences.contains(key)) {
                    return (LockState) SharedHelpers.serializer.fromJson(LockState.class, sharedPreferences.getString(key, ""));
                }
            }

            // Default to locked when no state is known.
            return LockState.LOCKED;
        }
    }

    /**
     * Stores a list of keys as provided by Parse in shared preferences for later reference. Also
     * loads those keys into a memory cached hashtable for future reference.
     */
    public final void cacheKeys(@NonNull List<ParseKey> parseKeys) {
        // A null list does nothing. An empty list also leaves the stored keys unchanged.
        synchronized (this) {
            List<CachedWatchface> cachedWatchfaces = new ArrayList<>();

            if (parseKeys != null) {
                // Loop through each key in the parse list and add it to an equivalent cache abstraction.
                for (ParseKey parseKey : parseKeys) {
                    // Get the pertinent bits of data from the Parse DTO.
                    String key = parseKey.getObjectId();
                    // A missing field becomes null in the cached entry.
                    String keyType = parseKey.has("keyType") ? parseKey.getString("keyType") : null;
                    String properties = parseKey.has("properties") ? parseKey.getString("properties") : null;
                    String description = parseKey.has("description") ? parseKey.getString("description") : null;

                    // Grab a reference to the branding asset but not necessarily the image content.
                    String imagePath = null;
                    // Only the asset URL is kept; no image is downloaded here.
                    if (parseKey.has("brandingAsset")) {
                        ParseFile brandingAsset = parseKey.getParseFile("brandingAsset");
                        if (brandingAsset != null) {
                            imagePath = brandingAsset.getUrl();
                        }
                    }
                    String iconPath = null;
                    if (parseKey.has("iconAsset")) {
                        ParseFile iconAsset = parseKey.getParseFile("iconAsset");
                        if (iconAsset != null) {
                            iconPath = iconAsset.getUrl();
                        }
                    }

                    // Create a new CachedWatchface wrapper.
                    CachedWatchface newWatchface = new CachedWatchface(key, keyType, properties, description, imagePath, iconPath);

                    // Add the new wrapper to the memory cache and to the list of items to be stored.
                    this.keyCache.put(parseKey.getObjectId(), newWatchface);
                    cachedWatchfaces.add(newWatchface);
                }

                // If this is a list of one or more items, serialize the list into a string representation,
                // and store it in shared preferences so that it is retrievable even upon cold boot.
                if (cachedWatchfaces.size() > 0) {
                    // The stored list is replaced as a whole by this batch.
                    String keysString = SharedHelpers.serializer.toJsonTyped(cachedWatchfaces, this.listType);
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);

                    sharedPreferences.edit()
                            .putString("preferenceCachedKeys", keysString)
                            .apply();
                }
            }
        }
    }
}

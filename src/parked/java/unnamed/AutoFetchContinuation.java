/*
 * Runs once a fetch task and an activate task have finished and turns them into a task that either
 * fails with FirebaseRemoteConfigClientException or completes with null. A failed input task fails
 * the result, with that task's exception as cause. Otherwise it decides whether the fetch counts
 * as an update. If not, it passes the retry count and timestamp back through store.a. If so, it
 * collects the keys whose values, e entries or rollout maps differ between the active and fetched
 * configs.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoFetchContinuation implements Continuation {
    public final com.google.firebase.remoteconfig.internal.a configStore;
    public final Task fetchTask;
    public final Task activateTask;
    public final long fetchTimestamp;
    public final int retryCount;

    public AutoFetchContinuation(com.google.firebase.remoteconfig.internal.a store, Task task, Task task2, long j, int i) {
        this.configStore = store;
        this.fetchTask = task;
        this.activateTask = task2;
        this.fetchTimestamp = j;
        this.retryCount = i;
    }

    @Override
    public final Object then(Task task) throws JSONException {
        boolean hasUpdate;
        com.google.firebase.remoteconfig.internal.a store = this.configStore;
        Task fetch = this.fetchTask;
        Task activate = this.activateTask;
        long timestamp = this.fetchTimestamp;
        int retries = this.retryCount;
        // Throws NullPointerException here when the store is null, before either task is
        // inspected.
        store.getClass();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to auto-fetch config update.", fetch.getException()));
        }
        if (!activate.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to get activated config for auto-fetch", activate.getException()));
        }
        com.google.firebase.remoteconfig.internal.c.a fetchResponse = (com.google.firebase.remoteconfig.internal.c.a) fetch.getResult();
        com.google.firebase.remoteconfig.internal.b activeConfig = (com.google.firebase.remoteconfig.internal.b) activate.getResult();
        com.google.firebase.remoteconfig.internal.b fetchedConfig = fetchResponse.b;
        // With a fetched config present, its f must be at least the timestamp; without one,
        // fetchResponse.a must be 1. For example, f of 5000 against a timestamp of 5000 counts as
        // an update, while 4999 does not.
        if (fetchedConfig != null ? fetchedConfig.f >= timestamp : fetchResponse.a == 1) {
            hasUpdate = true;
        } else {
            hasUpdate = false;
        }
        if (!hasUpdate) {
            store.a(retries, timestamp);
            return Tasks.forResult(null);
        }
        // Reached when fetchResponse.a is 1 but no config was fetched, which leaves nothing to
        // compare.
        if (fetchResponse.b == null) {
            return Tasks.forResult(null);
        }
        if (activeConfig == null) {
            // A missing active config is replaced by the one built through b.c().a(), so every
            // fetched key is compared against that instead.
            activeConfig = com.google.firebase.remoteconfig.internal.b.c().a();
        }
        com.google.firebase.remoteconfig.internal.b newConfig = fetchResponse.b;
        // A separate copy parsed from the fetched config's a text; keys judged unchanged below are
        // removed from its b, so only the rest remain.
        com.google.firebase.remoteconfig.internal.b changedConfig =
                com.google.firebase.remoteconfig.internal.b.a(new JSONObject(newConfig.a.toString()));
        HashMap activeRollouts = activeConfig.b();
        HashMap newRollouts = newConfig.b();
        HashSet hashSet = new HashSet();
        // The else-if chain adds a key on the first difference found: the key is absent from the
        // fetched b, its value differs, its e entry is on one side only, its e content differs,
        // its rollout entry is on one side only, or its rollout maps are unequal.
        Iterator<String> keys = activeConfig.b.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            if (!newConfig.b.has(next)) {
                hashSet.add(next);
            } else if (!activeConfig.b.get(next).equals(newConfig.b.get(next))) {
                hashSet.add(next);
            } else if (activeConfig.e.has(next) && !newConfig.e.has(next)) {
                hashSet.add(next);
            } else if (!activeConfig.e.has(next) && newConfig.e.has(next)) {
                hashSet.add(next);
            } else if (activeConfig.e.has(next) && newConfig.e.has(next) && !activeConfig.e.getJSONObject(next).toString().equals(newConfig.e.getJSONObject(next).toString())) {
                hashSet.add(next);
            } else if (!(activeRollouts.containsKey(next) == newRollouts.containsKey(next))) {
                hashSet.add(next);
            } else if (!activeRollouts.containsKey(next) || !newRollouts.containsKey(next) || ((Map) activeRollouts.get(next)).equals(newRollouts.get(next))) {
                changedConfig.b.remove(next);
            } else {
                hashSet.add(next);
            }
        }
        // Every key still left in the copy is added too, so keys not judged unchanged are reported
        // even when the active config lacks them.
        Iterator<String> keys2 = changedConfig.b.keys();
        while (keys2.hasNext()) {
            hashSet.add(keys2.next());
        }
        // With no changed keys the result is null and the store's subscribers are not visited.
        if (hashSet.isEmpty()) {
            return Tasks.forResult(null);
        }
        new KeysChanged(hashSet);
        synchronized (store) {
            Iterator it = store.a_4.iterator();
            while (it.hasNext()) {
                ((Subscriber2) it.next()).getClass();
            }
        }
        return Tasks.forResult(null);
    }
}

/*
 * Builds an InstanceIdResult from the captured messaging, token provider, handler, context and
 * executor, together with an InstanceIdStore. All calls share one store per process. When the
 * store is missing, a new one is made over the app-id shared preferences with a PreferenceQueue
 * attached, and then published. The whole lookup-or-create step runs under the InstanceIdStore
 * class lock, so two callers cannot both create a store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdCallable implements Callable {
  public final Context context;
  public final ScheduledThreadPoolExecutor executor;
  public final FirebaseMessaging messaging;
  public final TokenProvider syncStore;
  public final RequestHandler callbackHandler;

  public InstanceIdCallable(
      Context context,
      ScheduledThreadPoolExecutor executor,
      FirebaseMessaging messaging,
      TokenProvider syncStore,
      RequestHandler callbackHandler) {
    this.context = context;
    this.executor = executor;
    this.messaging = messaging;
    this.syncStore = syncStore;
    this.callbackHandler = callbackHandler;
  }

  @Override
  public final Object call() {
    Context context = this.context;
    ScheduledThreadPoolExecutor executor = this.executor;
    FirebaseMessaging messaging = this.messaging;
    TokenProvider syncStore = this.syncStore;
    RequestHandler callbackHandler = this.callbackHandler;
    InstanceIdStore store;
    // One shared store per process, held weakly
    synchronized (InstanceIdStore.class) {
      Reference storeReference = InstanceIdStore.instanceReference;
      // The reference is null before first use, and get() returns null once the store has been
      // garbage collected; both cases lead to a new store.
      if (storeReference != null) {
        store = (InstanceIdStore) storeReference.get();
      } else {
        store = null;
      }
      if (store == null) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        store = new InstanceIdStore(sharedPreferences, executor);
        // The queue is assigned while holding the store's own monitor.
        synchronized (store) {
          store.queue = PreferenceQueue.create(sharedPreferences, executor);
        }
        // Held weakly, so the store can be collected once nothing else references it strongly. The
        // next call then builds a fresh one.
        InstanceIdStore.instanceReference = new WeakReference<>(store);
      }
    }
    return new InstanceIdResult(messaging, syncStore, store, callbackHandler, context, executor);
  }
}

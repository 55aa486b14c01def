/*
 * Binder stub that receives Custom Tabs callbacks and relays them to a zzbhe object. The
 * constructor registers the stub under the ICustomTabsCallback descriptor and creates a Handler on
 * the main looper. Each void callback posts its arguments to the main thread, so the target runs
 * there in order of arrival; extraCallbackWithResult calls straight through on the calling thread
 * because it must return a Bundle. With a null target every method returns at once, and the result
 * method returns null.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzbhe;

public final class CustomTabsCallbackStub extends TabsCallbackInterface.Stub {
  public CustomTabsCallbackStub(zzbhe callback) {
    super();
    this.callback = callback;
    // attachInterface makes queryLocalInterface return this stub for that descriptor, so
    // in-process callers skip marshalling.
    attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public final void extraCallback(String callbackName, Bundle extras) {
    // A null callback drops the event without posting anything.
    if (callback == null) return;
    mainHandler.post(
        new Runnable() {
          @Override
          public final void run() {
            // Runs later on the main thread with the same argument references, so the Bundle is
            // read after extraCallback has returned.
            callback.extraCallback(callbackName, extras);
          }
        });
  }

  @Override
  public final Bundle extraCallbackWithResult(@NonNull String callbackName, Bundle args) {
    if (callback == null) return null;
    // Runs synchronously on the caller's thread, unlike the posted methods, because the Bundle
    // must be returned directly.
    return callback.extraCallbackWithResult(callbackName, args);
  }

  @Override
  public final void onNavigationEvent(int navigationEvent, Bundle extras) {
    if (callback == null) return;
    mainHandler.post(
        new Runnable() {
          @Override
          public final void run() {
            callback.onNavigationEvent(navigationEvent, extras);
          }
        });
  }

  @Override
  public final void onPostMessage(String message, Bundle extras) {
    if (callback == null) return;
    mainHandler.post(
        new Runnable() {
          @Override
          public final void run() {
            callback.onPostMessage(message, extras);
          }
        });
  }

  @Override
  public final void onMessageChannelReady(Bundle extras) {
    if (callback == null) return;
    mainHandler.post(
        new Runnable() {
          @Override
          public final void run() {
            callback.onMessageChannelReady(extras);
          }
        });
  }

  @Override
  public final void onRelationshipValidationResult(int relation, Uri originAsUri, boolean requestedByOrigin, Bundle extras) {
    if (callback == null) return;
    mainHandler.post(
        new Runnable() {
          @Override
          public final void run() {
            callback.onRelationshipValidationResult(
                relation, originAsUri, requestedByOrigin, extras);
          }
        });
  }

  public final zzbhe callback;
  /**
   * Main-looper handler created once in the constructor and shared by all posted callbacks.
   */
  public final Handler mainHandler;
}

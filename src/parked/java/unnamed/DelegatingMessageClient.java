/*
 * Forwards messaging calls to a delegate that is either a ready MessageClient or a DeferredValue
 * still awaiting one. Sends are dropped while no MessageClient is present, listener calls do
 * nothing, and queries return empty results or zero whatever the delegate is. Registering before
 * the client is ready returns a PendingResultCollector that buffers item updates until a real
 * registration takes over.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Delegating messaging client */
public final class DelegatingMessageClient implements MessageClient {

  /**
   * Volatile so each call sees the latest assignment; each method reads it once into a local so
   * the type check and the use act on the same object.
   */
  public volatile Object delegate;

  @Override
  public void sendSignal(@NonNull String path, @NonNull String capabilityName) {
    Object impl = this.delegate;
    // A delegate that is not a MessageClient, null included, turns the send into a silent no-op.
    MessageClient current = (impl instanceof MessageClient) ? (MessageClient) impl : null;
    if (current != null) {
      current.sendSignal(path, capabilityName);
    }
  }

  @Override
  public void setListener(@NonNull Listener listener) {
    // Does nothing.
  }

  @Override
  public void sendMessage(@NonNull String messagePath, @NonNull String message, @NonNull Bundle extras) {
    Object impl = this.delegate;
    MessageClient current = (impl instanceof MessageClient) ? (MessageClient) impl : null;
    if (current != null) {
      current.sendMessage(messagePath, message, extras);
    }
  }

  @Override
  public void removeListener(@NonNull String listenerId) {
    // Does nothing.
  }

  @Override
  @NonNull
  public List getItems(@NonNull String capabilityName) {
    return Collections.emptyList();
  }

  @Override
  @NonNull
  public Map<String, Object> getProperties(boolean includeHidden) {
    return Collections.emptyMap();
  }

  @Override
  @NonNull
  public Registration register(@NonNull String capabilityName, @NonNull Callback filterType) {
    Object impl = this.delegate;
    if (impl instanceof MessageClient) {
      return ((MessageClient) impl).register(capabilityName, filterType);
    }

    // Reached only when the delegate is not a MessageClient; anything other than a DeferredValue
    // fails this cast, and null fails on the whenAvailable call.
    DeferredValue connectedNodesTask = (DeferredValue) impl;

    PendingResultCollector pendingResultHandler = new PendingResultCollector();
    pendingResultHandler.pendingItems = new HashSet<>();

    // The collector is returned at once; DeferredRegistration receives the collector, the
    // capability name and the callback to use once the value is available.
    connectedNodesTask.whenAvailable(new DeferredRegistration(pendingResultHandler, capabilityName, filterType));

    return pendingResultHandler;
  }

  @Override
  public int getCount(@NonNull String capabilityName) {
    return 0;
  }

  /**
   * Items that arrive before delegate is set collect in pendingItems; once delegate is
   * CLOSED_SENTINEL, updates are discarded.
   */
  public static final class PendingResultCollector implements Registration {
    @NonNull
    public static final Object CLOSED_SENTINEL =
        new Object(); // simple sentinel to mark the collector as closed

    // collects pending updates until a delegate is available
    public HashSet pendingItems;

    // registration that updates are forwarded to once available
    public volatile Registration delegate;

    @Override
    public void addItems(@NonNull HashSet items) {
      // This read without the lock covers the common cases of already closed or already delegated.
      Registration currentDelegate = this.delegate;

      if (currentDelegate == CLOSED_SENTINEL) {
        // We're closed, don't do anything
        return;
      }

      if (currentDelegate != null) {
        currentDelegate.addItems(items);
        return;
      }

      // The delegate is read again under the lock, so an update is buffered only while no delegate
      // is installed.
      synchronized (this) {
        currentDelegate = this.delegate;
        if (currentDelegate == null) {
          // No delegate yet, deposit a pending update.
          pendingItems.addAll(items);
          return;
        }
      }
      // The delegate seen under the lock may be the sentinel, so it is checked again before the
      // update is forwarded outside the lock.
      if (currentDelegate != CLOSED_SENTINEL) {
        currentDelegate.addItems(items);
      }
    }
  }
}

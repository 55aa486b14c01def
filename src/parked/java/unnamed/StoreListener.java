/*
 * Forwards each accessor to the store's delegate while holding the store's lock, and also queues
 * it in pending while the delegate is a DeferredDelegate.
 */
package unnamed;

public final class StoreListener implements AccessorListener {
  public StoreListener(AccessorStore store) {
    this.store = store;
  }

  @Override
  public final void onAccessor(Accessor accessor) {
    AccessorStore store = this.store;
    synchronized (store) {
      if (store.delegate instanceof DeferredDelegate) {
        store.pending.add(accessor);
      }
      store.delegate.onAccessor(accessor);
    }
  }

  public final AccessorStore store;
}

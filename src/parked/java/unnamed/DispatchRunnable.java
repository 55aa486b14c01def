/*
 * Runs owner.dispatch(item, false) on whatever thread executes it, using the owner and item fixed
 * at construction.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
	public final ItemDispatcher owner;
	public final DispatchItem item;

	public DispatchRunnable(ItemDispatcher owner, DispatchItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
        this.owner.dispatch(this.item, false);
	}
}

/*
 * Captures a key, value and flag for a DeferredCallHost and, when run, passes them in that order
 * to the host's onDeferredCall.
 */
package unnamed;

public final class DeferredCallRunnable implements DeferredCallHost.DeferredCall {
	public final DeferredCallHost target;
	public final String key;
	public final String value;
	public final boolean flag;

	public DeferredCallRunnable(DeferredCallHost target, String key, String value, boolean flag) {
		this.target = target;
		this.key = key;
		this.value = value;
		this.flag = flag;
	}

	@Override
	public final void run() {
		target.onDeferredCall(key, value, flag);
	}
}

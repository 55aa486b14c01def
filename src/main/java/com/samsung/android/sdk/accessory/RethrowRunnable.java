/*
 * Runnable that rethrows a stored throwable, wrapped, on whichever thread runs it.
 */
package com.samsung.android.sdk.accessory;

final class RethrowRunnable implements Runnable {
	private final Throwable throwable;

	public RethrowRunnable(Throwable e) {
		this.throwable = e;
	}

	@Override
	public final void run() {
		// The original throwable stays attached as the cause.
		throw new RuntimeException(this.throwable);
	}

}

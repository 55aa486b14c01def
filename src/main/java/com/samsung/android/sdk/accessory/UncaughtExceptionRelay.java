package com.samsung.android.sdk.accessory;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class UncaughtExceptionRelay implements Thread.UncaughtExceptionHandler {

	public UncaughtExceptionRelay() {}

	// Logs the background failure, then rethrows it on the main thread.
	@Override
	public final void uncaughtException(Thread thread, Throwable e) {
		Log.e("[SA_SDK]SAServiceAgent", "Exception in background thread:" + thread.getName(), e);
		// Posting to the main looper raises the failure on the main thread, so it doesn't end
		// silently with the background thread.
		new Handler(Looper.getMainLooper()).post(new RethrowRunnable(e));
	}

}

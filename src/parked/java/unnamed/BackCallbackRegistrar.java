/*
 * Registers a back-invoked handler on a dispatcher, always at the fixed priority value 1000000.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {
	public static void register(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
		dispatcher.registerOnBackInvokedCallback(1000000, callback);
	}
}

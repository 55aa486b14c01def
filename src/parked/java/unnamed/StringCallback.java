package unnamed;

import android.webkit.ValueCallback;

/**
 * Bridges a WebView ValueCallback to ScriptResultHandler.handleResult, using the owner given at
 * construction.
 */
public final class StringCallback implements ValueCallback<String> {

	public final ScriptResultHandler owner;

	public StringCallback(ScriptResultHandler logger) {
		this.owner = logger;
	}

	/**
	 * Receives a value and handles it in owner controller
	 *
	 * @param value The value to handle
	 */
	@Override
	public final void onReceiveValue(String value) {
		ScriptResultHandler.handleResult(owner, value);
	}

}

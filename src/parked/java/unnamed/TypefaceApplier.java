/*
 * Runnable that hands a typeface captured at construction to a TypefaceLoader callback, on
 * whichever thread runs it.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceApplier implements Runnable {
	public final TypefaceLoader.Callback callback;
	public final Typeface typeface;

	public TypefaceApplier(TypefaceLoader.Callback callback, Typeface typeface) {
		this.callback = callback;
		this.typeface = typeface;
	}

	@Override
	public final void run() {
		callback.onTypefaceReady(typeface);
	}
}

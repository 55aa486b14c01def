/*
 * Wraps a font-loading callback so the text style state is updated before the wrapped callback
 * hears the result. On failure it builds a fallback font. On success it stores the loaded typeface
 * restyled with the state's text style and applies the typeface to the paint. In both cases it
 * marks the font resolved before forwarding the same result.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public final class TypefaceCallbackWrapper extends FontLoader.Callback {
    public final FontLoader.Callback delegate;
    public final TextPaint paint;
    public final TextStyleState textHolder;

    public TypefaceCallbackWrapper(TextStyleState textStyleState, TextPaint textPaint, FontLoader.Callback callback) {
        this.textHolder = textStyleState;
        this.paint = textPaint;
        this.delegate = callback;
    }

    @Override // unnamed.FontLoader.Callback
    public final void onFailed(int i) {
        TextStyleState state = this.textHolder;
        state.createFallbackFont();
        state.fontResolved = true;
        // Forwarded only after the state is resolved, so the delegate can read the final font.
        this.delegate.onFailed(i);
    }

    @Override // unnamed.FontLoader.Callback
    public final void onLoaded(@NonNull Typeface typeface) {
        TextStyleState state = this.textHolder;
        state.font = Typeface.create(typeface, state.textStyle);
        state.applyFont(this.paint, typeface);
        state.fontResolved = true;
        // Forwards the typeface as it was loaded, not the restyled one stored in state.
        this.delegate.onLoaded(typeface);
    }
}

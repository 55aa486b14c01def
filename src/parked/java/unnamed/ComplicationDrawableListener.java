/*
 * Receives the result of an asynchronous Icon drawable load and hands a successful drawable to the
 * renderer given at construction. A null result returns at once and leaves the renderer untouched.
 * Otherwise the drawable is stored in the renderer's field g, mutated, and then d is called on the
 * renderer.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public final class ComplicationDrawableListener implements Icon.OnDrawableLoadedListener {
    public final android.support.wearable.complications.rendering.a renderer;
    
    public ComplicationDrawableListener(android.support.wearable.complications.rendering.a renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) {
            // Ignore failure.
            return;
        }
        android.support.wearable.complications.rendering.a renderer = this.renderer;
        renderer.g = drawable;
        // mutate gives this drawable its own state, so later changes to it do not reach other
        // drawables that share its constant state.
        drawable.mutate();
        renderer.d();
    }
}

/*
 * Handles an icon's loaded drawable. A null result is ignored; otherwise the drawable is stored in
 * the owner's h field and mutated, and then the owner's d method is called.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public final class DrawableLoadListener implements Icon.OnDrawableLoadedListener {
	public final android.support.wearable.complications.rendering.a owner;

	public DrawableLoadListener(android.support.wearable.complications.rendering.a owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable == null) {
			return;
		}

		android.support.wearable.complications.rendering.a renderer = owner;
		renderer.h = drawable;
		// mutate gives this drawable its own state, so later changes to it do not reach other
		// drawables sharing that state.
		drawable.mutate();
		renderer.d();
	}
}

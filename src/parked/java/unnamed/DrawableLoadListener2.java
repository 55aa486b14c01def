/*
 * Receives an icon drawable loaded for a font component, wraps it in a DigitDrawable and stores it
 * in the parent DecompositionDrawable's fontDrawables under the component's key. It then
 * invalidates the parent so the new digits are drawn.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.watchface.decomposition.FontComponent;

public final class DrawableLoadListener2 implements Icon.OnDrawableLoadedListener {
    public final DecompositionDrawable parent;
    public final FontComponent component;

    public DrawableLoadListener2(DecompositionDrawable decompositionDrawable, FontComponent fontComponent) {
        this.parent = decompositionDrawable;
        this.component = fontComponent;
    }

    @Override // android.graphics.drawable.Icon.OnDrawableLoadedListener
    public final void onDrawableLoaded(Drawable drawable) {
        // A failed load with a null drawable leaves fontDrawables unchanged and triggers no
        // redraw.
        if (drawable == null) {
            return;
        }
        DigitDrawable digitDrawable = new DigitDrawable();
        digitDrawable.drawable = drawable;
        // The new wrapper's alpha and color filter are copied onto the inner drawable so both
        // start in step.
        drawable.setAlpha(digitDrawable.getAlpha());
        digitDrawable.drawable.setColorFilter(digitDrawable.getColorFilter());
        digitDrawable.digitCount = this.component.f();
        DecompositionDrawable decompositionDrawable = this.parent;
        decompositionDrawable.fontDrawables.put(this.component.e(), digitDrawable);
        decompositionDrawable.invalidateSelf();
    }
}

package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * A {@link PaintEffect} that draws a {@code ShadowLayer}.
 */

public final class ShadowDecoration implements PaintEffect {

    public final int color;
    public final int radius;

    /**
     * @param color  shadow color
     * @param radius shadow radius
     */
    public ShadowDecoration(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public final void apply(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setShadowLayer(radius, 0, 0, color);
    }
}

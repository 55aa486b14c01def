/*
 * Paint step that only turns anti-aliasing on; the canvas is not touched.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public final class AntiAliasPainter implements PaintConfigurer {
    /**
     * Shared instance, as the class keeps no state.
     */
    public static final AntiAliasPainter INSTANCE = new AntiAliasPainter();

    @Override
    public final void apply(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setAntiAlias(true);
    }
}

package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * An {@link PaintSetup} that resets the given paint and then sets the color to white.
 */
public final class WhitePaintSetup implements PaintSetup {

    public static final WhitePaintSetup DEFAULT = new WhitePaintSetup();

    @Override
    public final void apply(@NonNull Canvas canvas, @NonNull Paint paint) {
        // Reset first so that earlier state does not carry over; the canvas is not used.
        paint.reset();
        paint.setColor(Color.WHITE);
    }
}

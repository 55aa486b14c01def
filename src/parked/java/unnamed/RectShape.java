/*
 * A drawable shape that keeps a float rectangle and draws it with the given paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class RectShape implements DrawableShape {

  public final RectF rect = new RectF();

  public RectShape(float f, float f2) {
    // Anchored at the origin, so RectShape(100, 50) covers (0,0) to (100,50).
    this.rect.set(0.0f, 0.0f, f, f2);
  }

  public RectShape(@NonNull Rect bounds) {
    this.rect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  @Override // DrawableShape
  public void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
    canvas.drawRect(this.rect, paint);
  }
}

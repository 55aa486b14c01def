package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

// Maps fractional coordinates into the bounds held in scratchRect.
public final class RectMapper {
  // Bounds that fractions are mapped into.
  public final Rect scratchRect = new Rect();

  public final void mapRect(Rect out, RectF boundingFraction) {
    out.set(
        mapX(boundingFraction.left),
        mapY(boundingFraction.top),
        mapX(boundingFraction.right),
        mapY(boundingFraction.bottom));
  }

  public final int mapX(float x) {
    return Math.round(x * scratchRect.width() + scratchRect.left);
  }

  public final int mapY(float y) {
    return Math.round(y * scratchRect.height() + scratchRect.top);
  }
}

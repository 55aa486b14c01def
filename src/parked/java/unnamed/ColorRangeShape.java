/*
 * Shape whose only child, added during collectChildren, is a Stroke built from an integer range;
 * it supplies no border, and scaleToByte is a static helper for fractions.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ColorRangeShape extends BaseShape {
  public int minValue;
  public int maxValue;
  public Stroke stroke = null;

  public ColorRangeShape() {
    // The default range is -1 to 255.
    this(-1, 255);
  }

  public ColorRangeShape(int minValue, int maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
    // The stroke is built once here, so later writes to minValue or maxValue do not reach it.
    this.stroke = new Stroke(this.minValue, this.maxValue);
  }

  @Override
  public final HitTester getBorder() {
    return null;
  }

  @Override
  public final void collectChildren(@NonNull ArrayList arrayList, @NonNull DrawContext drawContext) {
    arrayList.add(this.stroke);
  }

  // Maps a 0..1 fraction onto the 0..255 range.
  public static int scaleToByte(double value) {
    // For example, 0.5 gives 127.5, which is floored to 127, and any input above 1 is held at 255.
    return (int) Math.floor(MathUtils3.clamp(value * 255.0d, 0.0d, 255.0d));
  }
}

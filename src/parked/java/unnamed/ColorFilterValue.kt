/*
 * Holds a color filter and key path, plus a ColorFilterCallback built from the matrix filter with
 * argument 1.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter

class ColorFilterValue<T>(
  val colorFilter: ColorFilter?,
  val keyPath: PropertyKeyPath,
  filter: ColorMatrixColorFilter?
) {

  val callback = ColorFilterCallback(filter, 1)
}

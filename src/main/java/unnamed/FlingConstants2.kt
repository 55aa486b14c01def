/*
 * Holds fling deceleration exponents and the platform scroll friction, computed once on first
 * access.
 */
package unnamed

import android.view.ViewConfiguration

object FlingConstants2
{

    val flingDeceleration: Double = Math.log(0.78) / Math.log(0.9)
    val flingDecelerationMinusOne: Double = flingDeceleration - 1.0
    val scrollFriction: Float = ViewConfiguration.getScrollFriction()
}

/*
 * Creates platform Magnifier instances for a view and wraps them so callers can move and zoom
 * them. With useTextDefault the stock magnifier is used. Otherwise each option is converted to
 * pixels through the density and applied only when set: NaN means unset for floats, and a fixed
 * sentinel means unset for the packed size. Positions and sizes travel as Long values that pack
 * two 32-bit floats, the first in the high half and the second in the low half.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

object MagnifierFactory : MagnifierCreator {

    override fun isZoomSupported(): Boolean =
        true

    override fun create(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadiusDp: Float,
        elevationDp: Float,
        clippingEnabled: Boolean,
        density: ScreenDensity,
        initialZoom: Float,
    ): SystemEffectController {
        // The text default ignores every other argument, including zoom and clipping.
        if (useTextDefault) {
            return MagnifierWrapper(Magnifier(view))
        }
        val dpSize = density.toSize(size)
        val cornerRadius = density.toPx(cornerRadiusDp)
        val elevation = density.toPx(elevationDp)

        val builder = Magnifier.Builder(view)
        // The width is read from the high 32 bits and the height from the low 32 bits, each as
        // float bits rounded through GridIndex.roundToInt. When dpSize equals the constant, no
        // size is set and the builder keeps its own.
        if (dpSize != 9205357640488583168L) {
            // this size is in pixels
            builder.setSize(
                GridIndex.roundToInt(Float.intBitsToFloat((dpSize shr 32).toInt())),
                GridIndex.roundToInt(Float.intBitsToFloat((dpSize and 0xffffffffL).toInt())),
            )
        }
        if (!cornerRadius.isNaN()) {
            // this corner radius is in pixels
            builder.setCornerRadius(cornerRadius)
        }
        if (!elevation.isNaN()) {
            // this elevation is in pixels
            builder.setElevation(elevation)
        }
        if (!initialZoom.isNaN()) {
            builder.setInitialZoom(initialZoom)
        }
        // Clipping is always applied, unlike the optional values above.
        builder.setClippingEnabled(clippingEnabled)
        return MagnifierWrapper(builder.build())
    }

    class MagnifierWrapper(
        magnifier: Magnifier,
    ) : BasicMagnifierFactory.PlatformMagnifier(magnifier) {

        override fun update(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
            // A NaN zoom leaves the current zoom as it is.
            if (!zoom.isNaN()) {
                magnifier.setZoom(zoom)
            }

            // An unspecified magnifier center leaves the magnifier at its default position
            if ((magnifierCenter and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                // Each Long splits into x from the high half and y from the low half, so a source
                // center packing 100f and 50f shows over (100, 50). The check masks off the sign
                // bit of each half before comparing.
                magnifier.show(
                    Float.intBitsToFloat((sourceCenter shr 32).toInt()),
                    Float.intBitsToFloat((sourceCenter and 0xffffffffL).toInt()),
                    Float.intBitsToFloat((magnifierCenter shr 32).toInt()),
                    Float.intBitsToFloat((magnifierCenter and 0xffffffffL).toInt()),
                )
            } else {
                magnifier.show(
                    Float.intBitsToFloat((sourceCenter shr 32).toInt()),
                    Float.intBitsToFloat((sourceCenter and 0xffffffffL).toInt()),
                )
            }
        }
    }
}

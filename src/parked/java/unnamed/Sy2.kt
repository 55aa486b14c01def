/*
 * Implements Ry2 over android.widget.Magnifier: b wraps a new Magnifier for the view and ignores
 * its other arguments, while a returns false. The nested wrapper reports its size packed into one
 * Long and forwards show, update and dismiss.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

object Sy2 : Ry2 {
    override fun a(): Boolean =
        false

    override fun b(
        view: View,
        useDefaults: Boolean,
        size: Long,
        radius: Float,
        elevation: Float,
        clipping: Boolean,
        density: al0,
        initialZoom: Float
    ): Qy2 = a(Magnifier(view))


    open class a(
        val a: Magnifier,
    ) : Qy2 {
        // Width in the high 32 bits, height in the low 32 bits.
        final override fun a(): Long {
            val width = a.width
            return (a.height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
        }

        // x is the float whose bits fill the high 32 bits of sourceCenter, and y the float in the
        // low 32.
        override fun b(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
            a.show(
                Float.fromBits((sourceCenter shr 32).toInt()),
                Float.fromBits((sourceCenter and 0xffffffffL).toInt())
            )
        }

        final override fun c() {
            a.update()
        }

        final override fun dismiss() {
            a.dismiss()
        }
    }
}

/*
 * A no-argument supplier whose result is picked by a fixed index over an untyped target. Each
 * branch casts the target and performs one lookup, formatting step, reflective check or state
 * update. The index and target must be paired when the supplier is built, because every call
 * repeats the same branch.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import com.ralvevan.facerrel.ui.activities.BrandedFullScreenVideoActivity
import java.lang.reflect.Modifier

class SwitchingSupplier(
    private val target: Any?,
    private val index: Int,
) : () -> Any? {
    /**
     * A target of the wrong type throws ClassCastException. Any index outside 0 to 10, including
     * negatives, falls to the last branch.
     */
    override fun invoke(): Any? = when (index) {
        0 -> (target as js1).i().e()
        1 -> {
            val progress = target as WD
            // Uses integer math: a=3 and b=8 give 300/8 = 37, so "37%". A zero total yields "0%"
            // instead of dividing by zero.
            val total = progress.b
            "${if (total != 0) progress.a * 100 / total else 0}%"
        }
        // as? turns a missing view, or one that is not an ImageView, into null.
        2 -> (target as BrandedFullScreenVideoActivity).findViewById<View>(2131362839) as? ImageView
        3 -> (target as View).findViewById<View>(2131362229)
        4 -> h33(target as Y02)
        5 -> {
            val camera = target as TC0
            val info = try {
                camera.d.b(camera.c)
            } catch (e: CameraAccessExceptionCompat) {
                // CameraAccessExceptionCompat is rethrown as CameraUnavailableException with the
                // original as its cause.
                throw CameraUnavailableException(e)
            }
            // A null lookup result becomes a NullPointerException here.
            info!!
        }
        6 -> {
            (target as bP1).b(false)
            Unit
        }
        7 -> (target as Gc2).b?.d() ?: AY2.c
        8 -> {
            val provider = target as rx2
            val listenerClass = try {
                provider.b.b()
            } catch (e: ClassNotFoundException) {
                null
            }
            // A missing listener class yields false. getMethod still throws NoSuchMethodException
            // if either method is absent.
            if (listenerClass != null) {
                // Both listener methods must be public for the component to be usable
                val componentClass = provider.b()
                val addMethod = componentClass.getMethod(
                    "addWindowLayoutInfoListener",
                    Activity::class.java,
                    listenerClass
                )
                val removeMethod = componentClass.getMethod("removeWindowLayoutInfoListener", listenerClass)
                Modifier.isPublic(addMethod.modifiers) && Modifier.isPublic(removeMethod.modifiers)
            } else {
                false
            }
        }
        9 -> {
            val state = target as q33
            // The steps run in order: compute the selection, hand it to the callback, then update
            // x and v from it before calling h(true).
            val selected = q33.e(state.n().a, Ds.c(0, state.n().a.b.length))
            state.c.invoke(selected)
            val selection = selected.b
            state.x = n43(selection)
            state.v = F33.a(state.v, null, selection, 5)
            state.h(true)
            Unit
        }
        10 -> {
            val source = target as ck3
            val values = Va.v(source.a.e().o())
            val mapped = ak3(values)
            val comparator = Ka(18)
            val distinct = xa.m(mapped, xa.c, comparator)
            val onEach = RK0(distinct, bk3(source, null))
            // The distinct, per-item-handled flow is passed to ZH.B along with the source's c
            // field and the result of source.a().
            ZH.B(onEach, source.c, UH2.a.b, source.a())
        }
        else -> (target as mx3).Z0
    }
}

/*
 * Resolves a color resource id for a composer. The Context and Resources are read from it with k,
 * getColor is called with the context's theme, and the resulting int is passed through tY2.d to
 * give a Long.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

class ResourceColors {
    companion object {
        @JvmStatic
        fun resolveColor(composer: o30, id: Int): Long {
            val context = composer.k(AndroidCompositionLocals_androidKt.b_4) as Context
            val resources = composer.k(AndroidCompositionLocals_androidKt.c_3) as Resources
            val theme = context.theme
            val tempValues: ThreadLocal<TypedValue> = Ws2.a
            return tY2.d(resources.getColor(id, theme))
        }
    }
}

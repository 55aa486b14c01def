/*
 * One function object serving as two composable bodies chosen by kind: kind 0 draws a like icon
 * from a FavoriteState, any other kind shows pluralised count text for a
 * WatchboxDeleteConfirmation; both share one skip check and return Unit.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.Unit
import kotlin.jvm.functions.Function2

class SwitchingComposableLambda(
    val state: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as o30
                // Content is emitted unless the low two bits of p2 are 2 and composer.i() is true,
                // in which case F() is called instead; for example p2 = 6 gives 6 and 3 = 2, while
                // p2 = 1 always renders.
                if ((((p2 as Number).toInt() and 3) != 2) || !composer.i()) {
                    val favoriteState = state as FavoriteState
                    val icon = if (favoriteState.isFavorite) {
                        FavoriteIconKt.getFavorite()
                    } else {
                        UnlikedIconKt.getUnliked()
                    }

                    LabeledIcon.Content(
                        icon,
                        "Like",
                        null,
                        if (favoriteState.isFavorite) Color2.Red else Color2.Transparent,
                        composer,
                        48,
                        4,
                    )
                } else {
                    composer.F()
                }
            }
            else -> {
                val composer = p1 as o30
                if ((((p2 as Number).toInt() and 3) != 2) || !composer.i()) {
                    val ids = (state as WatchboxDeleteConfirmation).ids
                    val count = ids.size
                    val context = composer.k(AndroidCompositionLocals_androidKt.c_3) as Resources
                    V33.b(
                        context.getQuantityString(2131755011, count, count),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                } else {
                    composer.F()
                }
            }
        }

        return Unit
    }
}

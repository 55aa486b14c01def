/*
 * Wraps a Placeable as a one-argument function that casts its argument to a placement scope and
 * places it at offset zero.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlaceLambda(private val `$this_placeObject`: Placeable) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(p: Any) = with(p as Placeable.PlacementScope) { `$this_placeObject`.placeRelative(0, 0) }
}

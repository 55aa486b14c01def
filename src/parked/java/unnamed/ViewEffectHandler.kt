/*
 * One callable that covers three effects, picked by kind. Kind 0 wraps the target MediaPlayer in a
 * MediaPlayerDisposable. Kind 1 opens a user profile on the target fragment, using arg as a
 * string. Any other kind places every item of the target list at the origin within the arg scope.
 */
package unnamed

import android.media.MediaPlayer

// kind selects which of the captured actions runs for the given argument
class ViewEffectHandler (
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke ( arg: Any? ): Any? {
        when ( kind ) {
            0 -> return MediaPlayerDisposable ( target as MediaPlayer )
            1 -> {
                (target as LooksDetailFragment).openUserProfile ( arg as String )
                return Unit
            }
            else -> {
                val scope = arg as PlaceableNode.PlacingScope
                val placeables = target as ArrayList<*>
                val size = placeables.size
                for ( i in 0 until size ) {
                    // Every placeable goes to 0,0, and a wrongly typed target or item throws
                    // ClassCastException.
                    scope.placeAt ( placeables[i] as PlaceableNode, 0, 0 )
                }
                return Unit
            }
        }
    }
}

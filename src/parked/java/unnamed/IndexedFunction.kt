/*
 * Maps a numeric index to an item value. Mode 0 returns the ItemKeySelector result for
 * items[index]. Any other mode needs items to be an ArrayList, runs the ItemContentTypeSelector on
 * the item and returns "watchface_tile" regardless.
 */
package unnamed

import java.util.ArrayList

class IndexedFunction(
    val items: List<*>,
    val mode: Int,
    val transform: Function1<*, *>
) : Function1<Any?, Any?> {
    override operator fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val index = (arg as Number).toInt()
                val item = items[index]
                return (transform as ItemKeySelector).invoke(item)
            }

            else -> {
                val index = (arg as Number).toInt()
                val item = (items as ArrayList<*>)[index]
                (transform as ItemContentTypeSelector).invoke(item)
                return "watchface_tile"
            }
        }
    }
}

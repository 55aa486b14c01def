package unnamed

import java.util.ArrayList

/**
 * A [HasName] that also exposes a list of items.
 */
interface ItemListSource : HasName {
    /**
     * Star-projected: items can be read as Any?, but nothing typed can be added through this
     * property.
     */
    val items: ArrayList<*>
}

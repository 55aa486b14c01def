/*
 * Holds an ordered list of menu components; EMPTY is a shared instance with none.
 */
package unnamed

class TextContextMenuData(val components: List<ValueHolder2>) {
    override fun toString(): String {
        return "TextContextMenuData(components=${components.joinToString(separator = "\n\t")})"
    }

    companion object {
        val EMPTY = TextContextMenuData(emptyList())
    }
}

/*
 * Builds a JSONPath-style string starting from "$" by reading keys and indices at positions 0
 * through lastIndex; both arrays must be assigned before it is called.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

/**
 * Renders the tracked keys and indices as a JSONPath-style string.
 */
internal class JsonPath {
    lateinit var keys: Array<Any>
    lateinit var indices: IntArray
    var lastIndex = 0
    fun toPathString(): String {
        val sb = StringBuilder("$")
        // List keys add "[i]" unless i is -1, other descriptors add ".name" when the index is
        // non-negative, and plain keys add "['key']"; e.g. element 1 named items, then list index
        // 2, gives "$.items[2]".
        for (i in 0..lastIndex) {
            val o = keys[i]
            if (o is SerialDescriptor) {
                if (o.kind == StructureKind.LIST) {
                    if (indices[i] != -1) {
                        sb.append("[").append(indices[i]).append("]")
                    }
                } else {
                    val index = indices[i]
                    if (index >= 0) {
                        sb.append(".").append(o.getElementName(index))
                    }
                }
            } else if (o !== RootKey) {
                sb.append("['").append(o).append("']")
            }
        }
        return sb.toString()
    }

    override fun toString(): String {
        return toPathString()
    }

    object RootKey
}

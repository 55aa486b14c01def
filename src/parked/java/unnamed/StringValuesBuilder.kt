/*
 * Multimap from names to ordered string lists, where each list is created on first use of its
 * name. Subclasses can override onNameAdded and onValueAdded; each hook runs before its name or
 * value is stored, and append calls the value hook before the name hook while appendAll calls the
 * name hook first.
 */
package unnamed

import java.util.Collections

open class StringValuesBuilder : ValuesBuilder {
    val values: MutableMap<String, MutableList<String>> = ValuesMap()

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return Collections.unmodifiableSet(values.entries)
    }

    override fun getAll(name: String): List<String>? {
        return values[name]
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        val list = getOrCreateValues(name)
        for (value in values) {
            onValueAdded(value)
            list.add(value)
        }
    }

    override fun names(): Set<String> {
        return values.keys
    }

    fun append(name: String, value: String) {
        onValueAdded(value)
        getOrCreateValues(name).add(value)
    }

    fun appendAllFrom(stringValues: ValuesSource) {
        stringValues.forEach(AppendingVisitor(this))
    }

    fun getOrCreateValues(name: String): MutableList<String> {
        val values = this.values
        var list = values[name]
        if (list == null) {
            list = ArrayList()
            onNameAdded(name)
            values[name] = list
        }
        return list
    }

    /**
     * appendAll with no values still creates an empty list for the name, so this then returns null
     * just as for an absent name.
     */
    fun firstValue(name: String): String? {
        return getAll(name)?.firstOrNull()
    }

    open fun onNameAdded(name: String) {
    }

    open fun onValueAdded(value: String) {
    }
}

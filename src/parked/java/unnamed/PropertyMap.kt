/*
 * Presents a ModelBase's data store as a MutableMap<String, V>. Reads go straight to data, and
 * every write goes through setOptAnyProperty. Removing or clearing a key stores null under it.
 */
package unnamed

/**
 * A dictionary model that can map String to any type
 */
open class PropertyMap<V>(parentModel: ModelBase? = null, parentProperty: String? = null) :
    ModelBase(parentModel, parentProperty),
    MutableMap<String, V> {

    override val keys: MutableSet<String>
        get() = data.keys

    override val size: Int
        get() = data.size

    @Suppress("UNCHECKED_CAST")
    override val values: MutableCollection<V>
        get() = data.values.map { it as V }.toMutableList()

    override fun isEmpty(): Boolean = data.isEmpty()

    override operator fun containsKey(key: String): Boolean = data.containsKey(key)

    override fun containsValue(value: V): Boolean = data.containsValue(value)

    @Suppress("UNCHECKED_CAST")
    override operator fun get(key: String): V? = getOptAnyProperty(key) as V?

    override fun put(key: String, value: V): V? {
        setOptAnyProperty(key, value)
        // Returns the value just stored.
        return value
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(key: String): V? {
        // Read before the key is nulled, so the caller gets the value it held.
        val oldValue = getOptAnyProperty(key) as V?
        setOptAnyProperty(key, null)
        return oldValue
    }

    override fun clear() {
        for (key in data.keys) {
            setOptAnyProperty(key, null)
        }
    }

    override fun putAll(from: Map<out String, V>) {
        for (entry in from.entries)
            setOptAnyProperty(entry.key, entry.value)
    }

    @Suppress("UNCHECKED_CAST")
    override val entries: MutableSet<MutableMap.MutableEntry<String, V>>
        get() = data.entries
            .filterIsInstance<MutableMap.MutableEntry<*, *>>()
            .toMutableSet() as MutableSet<MutableMap.MutableEntry<String, V>>
}

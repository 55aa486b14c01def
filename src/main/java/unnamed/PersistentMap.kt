package unnamed

interface PersistentMap<K, V> : Map<K, V> {
    /**
     * Returns a mutable builder; build() turns it back into a PersistentMap.
     */
    fun builder(): Builder<K, V>

    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}

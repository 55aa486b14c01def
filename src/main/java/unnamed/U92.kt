package unnamed

interface U92<K, V> : Map<K, V> {
    /**
     * Returns a mutable builder; build() turns it back into a U92.
     */
    fun e(): a<K, V>

    interface a<K, V> : MutableMap<K, V> {
        fun build(): U92<K, V>
    }
}

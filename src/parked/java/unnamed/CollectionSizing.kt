/*
 * Sizing helpers for ScatterHashMap: capacity growth, conversion to and from a seven-eighths load
 * limit, and shared empty instances.
 */
package unnamed

public object CollectionSizing {
    public val emptyGroup: LongArray = longArrayOf(-9187201950435737345L, -1L)
    public val emptyMap: ScatterHashMap<Any?, Any?> = ScatterHashMap(0)

    public fun nextCapacity(n: Int): Int {
        return if (n == 0) 6 else n * 2 + 1
    }
    
    public fun <K, V> newMap(): ScatterHashMap<K, V> {
        return ScatterHashMap()
    }
    
    public fun loadedCapacity(n: Int): Int {
        return if (n == 7) 6 else n - n / 8
    }
    
    public fun unloadedCapacity(size: Int): Int {
        return if (size == 7) 8 else (size - 1) / 7 + size
    }
    
    public fun normalizeCapacity(n: Int): Int {
        // Returns the all-ones mask that reaches n's highest set bit, so 5 gives 7 and 8 gives 15;
        // zero or a negative n gives 0.
        return if (n > 0) -1 ushr Integer.numberOfLeadingZeros(n) else 0
    }
}

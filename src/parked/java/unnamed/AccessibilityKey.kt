/*
 * Named key carrying a merge function, which defaults to FirstNonNullFunction, and an isMerge
 * flag.
 */
package unnamed

class AccessibilityKey<T>(val name: String, val merger: (T, T) -> T) {
    var isMerge: Boolean = false

    @Suppress("UNCHECKED_CAST")
    constructor(name: String) : this(name, FirstNonNullFunction as (T, T) -> T)

    /**
     * The flags value is ignored; this form only sets isMerge to true.
     */
    constructor(name: String, flags: Int) : this(name) {
        isMerge = true
    }

    constructor(name: String, isMerge: Boolean, merger: (T, T) -> T) : this(name, merger) {
        this.isMerge = isMerge
    }

    override fun toString(): String = "AccessibilityKey: $name"
}

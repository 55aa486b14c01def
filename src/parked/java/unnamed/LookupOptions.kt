/*
 * Holds an optional primary key and access mode together with enabled and required flags.
 */
package unnamed

class LookupOptions(
    val primaryKey: KeyDefinition?,
    val secondaryKey: AccessMode?,
    val enabled: Boolean,
    val required: Boolean
) {
    /**
     * Leaves secondaryKey null and required false.
     */
    constructor(primaryKey: KeyDefinition?, enabled: Boolean): this(primaryKey, null, enabled, false)

    companion object {
        val EMPTY = LookupOptions(null, false)
    }
}

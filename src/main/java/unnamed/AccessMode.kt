/*
 * Two access levels: read-only, or mutable.
 */
package unnamed

enum class AccessMode {
    READ_ONLY,
    MUTABLE
}

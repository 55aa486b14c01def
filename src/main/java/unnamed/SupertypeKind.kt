/*
 * Defines a closed two-value choice, SUPERTYPE or COMMON, for callers.
 */
package unnamed

enum class SupertypeKind {
    SUPERTYPE,
    COMMON
}

/*
 * Three-way marker: flexible lower bound, flexible upper bound, or inflexible.
 */
package unnamed

internal enum class FlexibilityKind {
    FLEXIBLE_LOWER,

    FLEXIBLE_UPPER,

    INFLEXIBLE
}

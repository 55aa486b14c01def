/*
 * Two-value enum telling a common supertype from an intersection type.
 */
package unnamed

enum class CommonSuperTypeKind {
    COMMON_SUPER_TYPE,
    INTERSECTION_TYPE
}

/*
 * Marks a captured type constructor and gives access to its projection.
 */
package unnamed

interface CaptureTypeMarker : TypeConstructorKey, TypeConstructorBase {
    fun getProjection(): ProjectionSpec
}

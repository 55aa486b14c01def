/*
 * Returns true only when the type constructor's descriptor is a type parameter whose container is
 * a type alias; a null descriptor yields false.
 */
package unnamed

object HasFaceSourceFilter : Function1<ResolvedType, Boolean> {
    override operator fun invoke(type: ResolvedType): Boolean {
        val classifier = type.getTypeConstructor().getDescriptor()
        var instance = false
        if (classifier != null) {
            if (classifier is TypeParameter && classifier.getContainer() is TypeAlias) {
                instance = true
            }
        }
        return instance
    }
}

/*
 * Resolves a type descriptor to a serializer: a looked-up one if found, otherwise a
 * FallbackSerializer for supported types, otherwise null.
 */
package unnamed

class DependencyResolver : (TypeDescriptor) -> Any? {

    override fun invoke(type: TypeDescriptor): Any? {
        val serializer = SerializerLookup.find(type)
        return if (serializer == null) {
            if (TypeChecks.isSupported(type)) {
                FallbackSerializer(type)
            } else {
                null
            }
        } else {
            serializer
        }
    }
}

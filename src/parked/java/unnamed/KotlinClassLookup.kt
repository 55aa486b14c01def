/*
 * Resolves a ClassId by finding its binary class data under the resolver's settings and passing
 * that data to the descriptor resolver. Returns null when no class data is found.
 */
package unnamed

class KotlinClassLookup(
    val deserializedDescriptorResolver: DeserializedDescriptorResolver,
    val kotlinClassFinder: KotlinClassFinder
) : Resolver {
    override fun resolve(classId: ClassId): ResolvedClass? {
        val lookupConfig = toDescriptor(deserializedDescriptorResolver.components.settings)
        val binaryClass = ClassMetadataLookup.findClassData(kotlinClassFinder, classId, lookupConfig) ?: return null
        ClassIdConverter.toClassId((binaryClass as BinaryClassImpl).classNameValue) == classId
        return deserializedDescriptorResolver.resolveDescriptor(binaryClass)
    }
}

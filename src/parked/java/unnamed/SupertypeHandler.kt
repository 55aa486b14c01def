/*
 * Lets a type-checking context report the classes, modules and descriptors it meets and supply the
 * supertypes of a class; convertType routes every conversion to asSupertype.
 */
package unnamed

abstract class SupertypeHandler : TypeCheckerContext() {

    abstract fun reportClass(classId: ClassId)

    abstract fun reportModule(moduleDescriptor: ModuleDescriptor)

    abstract fun reportDescriptor(descriptor: DeclarationDescriptor)

    abstract fun supertypesOf(classDescriptor: ClassDescriptor): Collection<KotlinType>

    override fun convertType(type: KotlinType2): KotlinType = asSupertype(type)

    abstract fun asSupertype(type: KotlinType2): KotlinType

    /**
     * Ignores every report, takes supertypes from the class's type constructor, and converts types
     * by a plain cast.
     */
    object NoOpSupertypeHandler : SupertypeHandler() {

        override fun reportClass(classId: ClassId) { }

        override fun reportModule(moduleDescriptor: ModuleDescriptor) { }

        override fun reportDescriptor(descriptor: DeclarationDescriptor) { }

        override fun supertypesOf(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return classDescriptor.typeConstructor.supertypes
        }

        override fun asSupertype(type: KotlinType2): KotlinType = type as KotlinType
    }
}

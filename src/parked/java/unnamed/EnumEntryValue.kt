/*
 * Constant value naming one enum entry. resolve gives the enum class's default type when the id
 * finds an enum class in the module; otherwise it gives an enum error type carrying both names.
 */
package unnamed

internal class EnumEntryValue(
    val enumClassId: ClassId,
    val enumEntryName: Name
) : ValueHolder<Pair<ClassId, Name>>(enumClassId to enumEntryName) {

    override fun resolve(module: ModuleDescriptor): ResolvedType {
        val clazz = findClassAcrossModules(module, enumClassId)
        val type = clazz?.takeIf { DescriptorChecks.isKindOf(it, ClassKind.ENUM_CLASS) }?.getDefaultType()
        return type ?: ErrorTypes.create(
            ErrorTypeKind.ERROR_ENUM_TYPE,
            enumClassId.toString(),
            enumEntryName.toString()
        )
    }

    override fun toString(): String = "${enumClassId.asString()}.$enumEntryName"
}

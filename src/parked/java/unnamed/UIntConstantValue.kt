/*
 * Unsigned int constant stored as an Int, typed as the module's UInt class or a not-found error
 * type.
 */
package unnamed

class UIntConstantValue(value: Int) : UnsignedValueConstant<Int>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return ModuleClassLookup.findClass(module, BuiltinClassIds.Ids.uInt)?.defaultType
            ?: ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UInt")
    }

    override fun toString(): String = "$value.toUInt()"
}

/*
 * Constant whose type resolves to the module's builtin nullable Nothing type.
 */
package unnamed

class NullableNothingConstant(
    value: Any?,
) : ValueHolder<Void?>(value) {
    override fun resolve(module: ModuleDescriptor): KotlinType =
        module.builtIns.nullableNothingType
}

/*
 * Wraps a Double constant whose type is the module's primitive Double type.
 */
package unnamed

class DoubleValue(value: Double) : ValueHolder2<Double>(value) {
    override fun buildState(module: TypeDeclaration): AbstractKotlinType {
        return module.memberScope.primitiveType(PrimitiveType.DOUBLE)
    }

    override fun toString() = "$value.toDouble()"
}

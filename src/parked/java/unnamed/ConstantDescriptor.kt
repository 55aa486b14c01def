/*
 * A constant descriptor whose stored value can never be read through getValue, with an error
 * variant that turns its message into an error type.
 */
package unnamed

abstract class ConstantDescriptor(value: Any?) : ValueHolder2<Any?>(value) {
    /**
     * Final, so every subclass throws here whatever value it passed to the constructor.
     */
    final override fun getValue(): Any? {
        throw UnsupportedOperationException()
    }

    class ErrorValue(val message: String) : ConstantDescriptor(Unit) {
        override fun buildState(module: TypeDeclaration): AbstractKotlinType {
            return ErrorTypes.createErrorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)
        }

        override fun toString(): String = message
    }
}

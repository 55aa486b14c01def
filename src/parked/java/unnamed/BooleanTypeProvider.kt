/*
 * Function object that maps BuiltIns to the primitive boolean type, with one shared instance
 * exposed as INSTANCE.
 */
package unnamed

class BooleanTypeProvider : (BuiltIns) -> SimpleKotlinType {
    override fun invoke(builtIns: BuiltIns): SimpleKotlinType {
        return builtIns.primitiveTypeOf(PrimitiveKind.BOOLEAN)
    }

    companion object {
        @JvmField
        val INSTANCE: BooleanTypeProvider = BooleanTypeProvider()
    }
}

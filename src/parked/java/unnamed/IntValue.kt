/*
 * Wraps an Int constant and reports the module's built-in Int type.
 */
package unnamed

class IntValue(value: Int) : ConstantValue<Int>(value) {
  override fun getIntType(module: TypeDeclaration): AbstractKotlinType = module.builtIns.getPrimitiveType(PrimitiveType.INT)
}

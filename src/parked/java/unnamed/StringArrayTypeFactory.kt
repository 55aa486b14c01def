/*
 * Builds an invariant array type of the descriptor's string type from the module's built-ins.
 */
package unnamed

class StringArrayTypeFactory(
  @JvmField val descriptor: StringTypeSource,
) : (TypeDeclaration) -> KotlinTypeBase {

  override fun invoke(
    module: TypeDeclaration,
  ): KotlinTypeBase {
    return module.builtIns.getArrayType(TypePosition.INVARIANT, descriptor.stringType)
  }
}

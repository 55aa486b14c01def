/*
 * Supertype transform that substitutes a type by taking its lower bound when flexible,
 * substituting it invariantly and returning the result's default type.
 */
package unnamed

class TypeSubstitutingMapper(
  val typeContext: TypeContext,
  val substitutor: TypeSubstitutor,
) : TypeCheckerState.SupertypePolicy.Transform() {

  override fun substituteType(state: TypeCheckerState, type: KotlinType): CapturedType {
    val simpleType = with(typeContext) { type.lowerBoundIfFlexible() } as ResolvedType

    val substitutedType: SubstitutionResult =
      substitutor.safeSubstitute(simpleType, Variance.INVARIANT)

    // The !! throws NullPointerException when no default type is produced.
    return with(typeContext) { substitutedType.defaultType() }!!
  }
}

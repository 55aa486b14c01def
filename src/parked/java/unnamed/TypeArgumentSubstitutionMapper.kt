/*
 * Maps one type with its context to a list with one entry per type parameter paired with an
 * argument. It returns null when the owner tracks nullability and the type is raw, when the type
 * is null, or when its constructor or parameter list is null. Star projections get a null type,
 * while other arguments carry their projected type and merged qualifiers.
 */
package unnamed

/**
 * Pairs the type parameters of a type's constructor with its arguments, computing the
 * qualifiers of every non-star argument. Raw types are skipped when nullability is tracked.
 */
internal class TypeArgumentSubstitutionMapper(
    private val owner: TypeNullabilityHelper<Any>,
) : Function1<TypeNullabilityHelper.TypeWithContext, List<TypeNullabilityHelper.TypeWithContext>?> {
  override fun invoke(it: TypeNullabilityHelper.TypeWithContext): List<TypeNullabilityHelper.TypeWithContext>? {
    val owner = this.owner
    // Precondition: the owner must also be a TypeSignatureParts, or this cast throws
    // ClassCastException.
    if ((owner as TypeSignatureParts).isNullabilityAware) {
      val type = it.type
      val rawType: RawFlexibleType? = if (type != null) {
        val flexibleType = TypeSystemContext.asFlexibleType(type)
        if (flexibleType != null) {
          // A flexible form that is not a FlexibleType is rejected, with its class name in the
          // message.
          if (flexibleType !is FlexibleType) {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
              .append(flexibleType).append(", ")
            throw IllegalArgumentException(
              ErrorMessages.appendClassName(ClassNameRenderer, flexibleType.javaClass, builder).toString(),
            )
          }
          flexibleType as? RawFlexibleType
        } else {
          null
        }
      } else {
        null
      }
      // A raw type yields null, so its arguments are never mapped.
      if (rawType != null) {
        return null
      }
    }
    val type = it.type
    if (type != null) {
      // Uses the type itself when it is simple; otherwise it uses the lower bound of its flexible
      // form.
      var simpleType = TypeSystemContext.asSimpleType(type)
      if (simpleType == null) {
        val flexibleType = TypeSystemContext.asFlexibleType(type)
        simpleType = if (flexibleType != null) {
          TypeSystemContext.lowerBound(flexibleType) ?: TypeSystemContext.asSimpleType(type)!!
        } else {
          TypeSystemContext.asSimpleType(type)!!
        }
      }
      val constructor = TypeSystemContext.typeConstructor(simpleType)
      if (constructor != null) {
        if (constructor !is TypeConstructor) {
          val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
            .append(constructor).append(", ")
          throw IllegalArgumentException(
            ErrorMessages.appendClassName(ClassNameRenderer, constructor.javaClass, builder).toString(),
          )
        }
        val typeParameters: List<TypeParameterMarker>? = constructor.parameters
        if (typeParameters != null) {
          // The arguments are read from the original type rather than from simpleType, so the
          // original type must be a KotlinTypeBase.
          if (type !is KotlinTypeBase) {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
              .append(type).append(", ")
            throw IllegalArgumentException(
              ErrorMessages.appendClassName(ClassNameRenderer, type.javaClass, builder).toString(),
            )
          }
          val arguments: List<TypeProjection> = type.arguments
          // zip stops at the shorter list, so 2 parameters with 3 arguments give 2 entries.
          return typeParameters.zip(arguments) { typeParameter, argument ->
            val parameter = typeParameter as TypeParameterDescriptor
            // A star projection gets a null type and reuses it.typeParameter in the slot that
            // holds merged qualifiers for other arguments.
            if (TypeSystemContext.isStarProjection(argument)) {
              TypeNullabilityHelper.TypeWithContext(null, it.typeParameter, parameter)
            } else {
              val argumentType = TypeSystemContext.projectedType(argument)
              // The incoming it.typeParameter is merged with the argument type's own annotations.
              val qualifiers = (owner as TypeSignatureParts).qualifierResolver()
                .mergeQualifiers(it.typeParameter, argumentType.annotations)
              TypeNullabilityHelper.TypeWithContext(argumentType, qualifiers, parameter)
            }
          }
        }
      }
    }
    return null
  }
}

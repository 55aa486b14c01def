/*
 * Replaces a type argument with a captured type when its projection differs from its parameter's
 * variance, and applies this to whole substitutions.
 */
package unnamed

fun TypeArgument.createCapturedIfNeeded(typeParameter: TypeParam?): TypeArgument {

    if (typeParameter == null || projectionKind() == ProjectionVariance.INVARIANT) {
        return this
    }

    // A projection equal to the declared variance adds nothing, so it is unwrapped, and a star
    // type is computed lazily.
    if (typeParameter.variance() == projectionKind()) {
        return if (isStar()) {
            SimpleTypeArgument(DeferredType(LockStorage.NO_LOCKS) { getType() })
        } else {
            SimpleTypeArgument(getType())
        }
    }

    return SimpleTypeArgument(CapturedTypeRef(this, CapturedConstructor(this), false, TypeAttrs.EMPTY))
}

fun TypeSubstitutor.captureType(): TypeSubstitutor = when (this) {
    is IndexedSubstitution -> IndexedSubstitution(
        this.parameters,
        this.arguments.zip(this.parameters).map {
            it.first.createCapturedIfNeeded(it.second)
        }.toTypedArray(),
        true
    )
    else -> CapturingSubstitution(this)
}

/*
 * Bundles components, a type parameter resolver and lazily computed default type qualifiers. Both
 * qualifier properties hold the same lazy instance, and a JavaTypeResolver is built from this
 * context.
 */
package unnamed

class JavaResolutionContext(val components: JavaComponents, val typeParameterResolver: TypeParameterResolver, delegateForDefaultTypeQualifiers: Lazy<JavaDefaultTypeQualifiers?>) {
  val defaultTypeQualifiers: Lazy<JavaDefaultTypeQualifiers?> =
    delegateForDefaultTypeQualifiers
  val defaultTypeQualifierDelegate: Lazy<JavaDefaultTypeQualifiers?> = delegateForDefaultTypeQualifiers
  val contextResolver = JavaTypeResolver(this, typeParameterResolver)


}

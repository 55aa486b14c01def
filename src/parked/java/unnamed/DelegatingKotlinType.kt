/*
 * Forwards every type query to an abstract delegate; subclasses supply delegate and can report
 * isComputed as false so toString prints a placeholder instead of touching it.
 */
package unnamed

abstract class DelegatingKotlinType : BaseKotlinType() {
  final override fun getArguments(): List<TypeArgument> = delegate.getArguments()
  final override fun getAnnotations(): TypeAnnotations = delegate.getAnnotations()
  final override fun getConstructor(): TypeConstructorModel = delegate.getConstructor()
  final override fun getMemberScope(): MemberScopeModel = delegate.getMemberScope()
  final override fun isMarkedNullable(): Boolean = delegate.isMarkedNullable()

  open val isComputed: Boolean
    get() = true

  /**
   * Follows delegate links through any nested delegating types; the cast requires the first
   * non-delegating type to be an UnwrappedKotlinType.
   */
  final override fun unwrap(): UnwrappedKotlinType {
    var result = delegate
    while (result is DelegatingKotlinType) result = result.delegate
    return result as UnwrappedKotlinType
  }

  final override fun toString(): String {
    return if (isComputed) delegate.toString() else "<Not computed yet>"
  }

  abstract val delegate: BaseKotlinType
}

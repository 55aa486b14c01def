/*
 * Adapts a DI scope to ViewModelProvider.Factory. create wraps the parameter supplier and the
 * creation extras into a creator, then asks the scope for kClass under the qualifier and casts the
 * result to the requested type.
 */
package unnamed

import kotlin.reflect.KClass

class ViewModelFactory10(
  @JvmField val kClass: KClass<out ViewModel>,
  @JvmField val scope: Scope,
  @JvmField val qualifier: ProvideSentinelType?,
  @JvmField val referent: (() -> ParametersHolder)?,
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>,
  extras: CreationExtras
  ): T {
    val resolvedParameters = CreationExtrasViewModelStore(referent, extras)
    val creator = ViewModelCreator(resolvedParameters, 0)

    val viewmodel = scope.get(kClass, qualifier, creator)
    return viewmodel as T
  }

}

/*
 * Extends DefinitionParameters with values copied from the optional factory, or an empty list when
 * the factory or its result is null. Any lookup for SavedStateHandle is answered by building one
 * from extras instead.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * Parameters holder that resolves a [SavedStateHandle] from the given [extras].
 */
class CreationExtrasViewModelStore(
  parameters: (() -> DefinitionParameters?)?,
  val extras: CreationExtras
) : DefinitionParameters(parameters?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

  /**
   * A new handle is created on each call. Other classes fall through to the copied values.
   */
  override fun getFirst(clazz: KClass<*>): Any? =
    if (clazz == SavedStateHandle::class) createSavedStateHandle(extras) else super.getFirst(clazz)

  override fun <T> getOrNull(clazz: KClass<*>): T? =
    if (clazz == SavedStateHandle::class) createSavedStateHandle(extras) as T else super.getOrNull(clazz)
}

/*
 * Fetches a ViewModel from a store, creating it through a scope-backed provider when it is
 * missing. With a qualifier, the qualifier's value is the store key. Otherwise the key is the
 * default prefix plus the class's qualified name; for example, class a.B gives
 * androidx.lifecycle.ViewModelProvider.DefaultKey:a.B.
 */
package unnamed

import kotlin.reflect.KClass

object ViewModelResolver {
    @JvmStatic
    fun <T : ViewModel> createViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        qualifier: ValueSource?,
        scope: ModuleScope,
        parameters: (() -> Any)?
    ): T {
        val java = vmClass.java
        val viewModelProvider = NRegistrable4(vmClass, scope, qualifier, parameters)
        val viewModelProviderImp = ViewModelProviderImpl(viewModelStore, viewModelProvider, extras)
        return if (qualifier != null) {
            val key = qualifier.value
            viewModelProviderImp.getViewModel(java.kotlin, key)
        } else {
            val modelClass = java.kotlin
            // Local and anonymous classes have no qualified name, so they cannot form a default
            // key and are rejected.
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            viewModelProviderImp.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
        }
    }
}

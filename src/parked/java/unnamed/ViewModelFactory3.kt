/*
 * Creates view models by asking the scope for kClass under key, passing a thunk that builds
 * parameters from the initializer and the creation extras.
 */
package unnamed

class ViewModelFactory3(
    val kClass: ModelClassRef<out AppViewModel>,
    val scope: ViewModelScope,
    val key: Identifier?,
    val initializer: Function0<ParameterValues>?
) : ModelProvider.Factory {
    override fun create(modelClass: Class<*>, extras: ModelExtras): AppViewModel {
        val parametersBuilder = ExtrasParametersBuilder(initializer, extras)
        val parametersThunk = ParametersThunk(parametersBuilder, 0)
        return scope.get(kClass, key, parametersThunk) as AppViewModel
    }
}

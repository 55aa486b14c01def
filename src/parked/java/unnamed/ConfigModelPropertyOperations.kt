/*
 * Maps config model property changes to operations keyed by the stored config's app id;
 * replacements yield no operation.
 */
package unnamed

internal class ConfigModelPropertyOperations(
    store: ModelStore,
    opRepo: OperationRepository,
    private val _configModelStore: ConfigModelStore
) : ModelPropertyOperations<ConfigModel>(store, opRepo) {

    override fun getReplaceOperation(model: ConfigModel): Operation? {
        return null
    }

    override fun getUpdateOperation(
        model: ConfigModel,
        path: String,
        property: String,
        oldValue: Any?,
        newValue: Any?
    ): Operation {
        // A null or non-String new value, such as 5, unsets the property rather than setting it.
        return if (newValue != null && newValue is String)
            SetPropertyOperation(_configModelStore.model.appId, model.onesignalId, property, newValue)
        else
            UnsetPropertyOperation(_configModelStore.model.appId, model.onesignalId, property)
    }
}

/*
 * Loads PropertiesState under "properties", defaulting to PropertiesState().
 */
package unnamed

open class PropertiesStore(prefs: PreferenceStore) : PropertiesStoreBase<PropertiesState>(
    loader = JsonModelLoader({ PropertiesState() }, "properties", prefs)
)

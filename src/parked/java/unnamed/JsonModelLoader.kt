package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * A base class for loading persisted PropertyHolders (i.e., models) from a JSON object.
 *
 * The model is created by the given factory and, when a JSON object is given, initialized from it.
 */
internal open class JsonModelLoader<TModel : PropertyHolder>(private val _create: () -> TModel,
                                                                name: String? = null,
                                                                _prefs: Preferences? = null) : BaseModelLoader<TModel>(name, _prefs) {
    /**
     * Loading runs during construction, before any subclass initializers have run.
     */
    init {
        load()
    }

    @Throws(JSONException::class)
    override fun create(jsonObject: JSONObject?): TModel {
        val created = _create()
        // With a null object, the model stays as the factory created it.
        jsonObject?.let {
            created.initializeFromJson(it)
        }
        return created
    }
}

/*
 * Config node exposing optional appId, projectId and apiKey strings. Each one is read and written
 * under its own property name through the ConfigModel string helpers.
 */
package unnamed

class ProjectConfigModel(
    parentModel: ConfigModel,
    parentProperty: String,
) : ConfigModel(parentModel, parentProperty) {
    var appId: String?
        get() = getOptStringProperty("appId", AppIdProperty)
        set(value) {
            setOptStringProperty("appId", value)
        }
    var projectId: String?
        get() = getOptStringProperty("projectId", ProjectIdProperty)
        set(value) {
            setOptStringProperty("projectId", value)
        }

    /**
     * Each of these objects is passed to the getter as the fallback for its property and returns
     * null.
     */
    private object ProjectIdProperty : () -> String? {
        override fun invoke(): String? = null
    }

    private object AppIdProperty : () -> String? {
        override fun invoke(): String? = null
    }

    var apiKey: String?
        get() = getOptStringProperty("apiKey", ApiKeyProperty)
        set(value) {
            setOptStringProperty("apiKey", value)
        }

    private object ApiKeyProperty : () -> String? {
        override fun invoke(): String? = null
    }
}

package unnamed

/**
 * Exposes three optional string properties, apiKey, projectId and appId, stored through
 * PropertyHolder under keys that match their names. Each getter passes a fallback lambda that
 * yields null.
 */
class ProjectCredentialsModel(parentModel: PropertyHolder, parentProperty: String) : PropertyHolder(parentModel, parentProperty) {
    var apiKey: String?
        get() = getOptStringProperty("apiKey") { null }
        set(value) {
            setOptStringProperty("apiKey", value)
        }
    var projectId: String?
        get() = getOptStringProperty("projectId") { null }
        set(value) {
            setOptStringProperty("projectId", value)
        }
    var appId: String?
        get() = getOptStringProperty("appId") { null }
        set(value) {
            setOptStringProperty("appId", value)
        }
}

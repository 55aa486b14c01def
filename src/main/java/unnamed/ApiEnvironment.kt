package unnamed

/**
 * The server that the app's API clients send to: the chosen environment's base URL (their paths,
 * e.g. parse/functions/…, are relative to it) and the keys that go in each request's headers.
 */
class ApiEnvironment(val config: FeatureConfig) {
    val baseUrl: String get() = config.baseUrl

    /** X-Parse-Application-Id */
    val applicationId: String get() = config.applicationId

    /** X-Parse-REST-API-Key */
    val apiKey: String get() = config.applicationId
}

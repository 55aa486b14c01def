package unnamed

/**
 * Groups settings, base URL and tx. Nothing is checked on construction.
 */
class ServiceConfig(
    val universal: UniversalSettings,
    val baseUrl: String,
    val tx: String
)

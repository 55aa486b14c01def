/*
 * Holds an optional project ID, app ID and API key, each null by default.
 */
package unnamed

class AppCredentials(
    val projectId: String? = null,
    val appId: String? = null,
    val apiKey: String? = null,
)

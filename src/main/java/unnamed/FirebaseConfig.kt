/*
 * Holds three optional strings, each null unless passed at construction.
 */
package unnamed

class FirebaseConfig(
    val projectId: String? = null,
    val appId: String? = null,
    val apiKey: String? = null
)

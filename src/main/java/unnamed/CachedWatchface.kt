package unnamed

/**
 * A deep-link key as cached on the phone (DeepLinkKeyManager): what unlocks it ([type], with its
 * [params]), its description, and its branding images (the locked row's background and icon).
 */
class CachedWatchface(
    val key: String?,
    val type: String?,
    val params: String?,
    val description: String?,
    val backgroundUrl: String?,
    val iconUrl: String?,
)

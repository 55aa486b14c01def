package unnamed

/**
 * A face lock's key as the phone caches it (LockManager): what unlocks it ([type], with its
 * [params]), its description, and its branding images (the locked row's background and icon).
 */
class LockKey(
    @JvmField val id: String?,
    @JvmField val type: String?,
    @JvmField val params: String?,
    @JvmField val description: String?,
    @JvmField val backgroundUrl: String?,
    @JvmField val iconUrl: String?,
)

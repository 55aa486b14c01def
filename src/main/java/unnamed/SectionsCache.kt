package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The storefront pages loaded in this run of the app: one entry per storefront, with the request
 * key it was loaded for and when. An entry serves only the same key and only within the caller's
 * max age.
 */
class SectionsCache(private val systemTimeDataSource: SystemTimeDataSource) {
    class Entry(val key: SectionsCacheKey, val sections: List<BaseComponent>, val savedAtMs: Long)

    private val entries = ConcurrentHashMap<Storefront, Entry>()

    fun load(storefront: Storefront, key: SectionsCacheKey, maxAgeMs: Long): Entry? =
        entries[storefront]?.takeIf {
            it.key == key && systemTimeDataSource.now().toEpochMilliseconds() - it.savedAtMs < maxAgeMs
        }

    fun save(storefront: Storefront, key: SectionsCacheKey, sections: List<BaseComponent>) {
        entries[storefront] = Entry(key, sections, systemTimeDataSource.now().toEpochMilliseconds())
    }
}

/** What a cached page was loaded for: the storefront, the watch and its platform, and the user. */
data class SectionsCacheKey(
    val storefront: Storefront,
    val deviceId: Int,
    val platform: DevicePlatform,
    val userId: String?,
)

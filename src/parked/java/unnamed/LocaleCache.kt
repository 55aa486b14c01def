package unnamed

import android.os.LocaleList

/**
 * A caching mechanism for device locales.
 */
class LocaleCache {
    private val lock = CacheLock()
    private var cachedLocales: ConfigProvider? = null
    private var lastLocaleList: LocaleList? = null
    
    /**
     * Get the current device locales as an [ConfigProvider].
     * 
     * The conversion from [LocaleList] to [ConfigProvider] is cached and reused while the
     * default [LocaleList] instance stays the same.
     * 
     * @return Cached ConfigProvider representation of device locales
     */
    fun getLocales(): ConfigProvider {
        // This is read outside the lock. A default change that races this call is picked up on the
        // next call.
        val currentLocaleList = LocaleList.getDefault()
        
        return synchronized(lock) {
            // Check if we need to update the cache
            if (cachedLocales == null || currentLocaleList !== lastLocaleList) {
                // Convert LocaleList to ConfigProvider
                val locales = List(currentLocaleList.size()) { i ->
                    LocaleWrapper(currentLocaleList[i])
                }
                cachedLocales = ConfigProvider(locales)
                lastLocaleList = currentLocaleList
            }
            
            cachedLocales!!
        }
    }
}

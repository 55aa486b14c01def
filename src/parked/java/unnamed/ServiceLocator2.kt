/*
 * Extends ServiceComponent with one accessor for each service, from network and clock through
 * analytics and sensors, so callers get every service from a single locator.
 */
package unnamed

/**
 * Gives access to the services of the app.
 */
interface ServiceLocator2 : ServiceComponent {
    fun network(): NetworkService

    fun clock(): ClockService

    fun apiService(): ApiService

    fun storage(): StorageService

    fun platformSync(): PlatformSyncService

    fun auth(): AuthService

    fun images(): ImageService

    fun settings(): SettingsService

    fun analytics(): AnalyticsService

    fun sensors(): SensorService
}

/*
 * Declares device operations keyed by a device ID string, five suspend and one returning a
 * tP0<Int> stream, plus three error types on DomainError.NetworkError.
 */
package unnamed

interface DeviceRepository {
    suspend fun setDeviceSettings(deviceId: String, settingA: Int, settingB: Int): Any?
    suspend fun fetchDeviceInfo(deviceId: String): Any?
    fun setDeviceName(value: Int, name: String): Unit?
    suspend fun getDeviceName(deviceId: String, key: String): Any?
    fun observeDeviceStatus(deviceId: String): tP0<Int>
    suspend fun updateDeviceApp(deviceId: String, appIdentifier: String, version: String?): Any?

    class NotLoggedInError(message: String, cause: Throwable?) : DomainError.NetworkError(message, cause) {
        companion object {
            /**
             * DEFAULT is one instance created with the companion, with a fixed message and a null
             * cause.
             */
            @JvmField
            val DEFAULT = NotLoggedInError("User is not logged in", null)
        }
    }

    class ApiError(cause: Throwable) : DomainError.NetworkError(cause)

    class ServerError(cause: Throwable) : DomainError.NetworkError(cause)
}

/*
 * Enumerates logging environments, each exposing its fixed integer through NumberProvider's
 * getNumber.
 */
package unnamed

enum class LogEnvironment(private val number: Int) : NumberProvider{
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    override fun getNumber(): Int = number
}

/*
 * Process-wide mutable SDK type and version, both null until some caller assigns them, exposed to
 * Java as static accessors.
 */
package unnamed

object SdkInfo {

    @JvmStatic
    var sdkType: String? = null

    @JvmStatic
    var sdkVersion: String? = null
}

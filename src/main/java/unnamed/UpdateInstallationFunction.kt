/*
 * Defines the updateInstallation function endpoint as a FunctionUrl, exposed through one shared
 * constant.
 */
package unnamed

class UpdateInstallationFunction
/**
 * @param url end point
 */
constructor(url: String) : FunctionUrl(url) {
    companion object {
        val UPDATE_INSTALLATION = UpdateInstallationFunction("parse/functions/updateInstallation")
    }
}

package unnamed

/**
 * Endpoint for registering an AOSP watch device.
 */
class RegisterAospDeviceOperation(path: String) : FunctionUrl(path) {

    companion object {
        /**
         * Shared instance whose path joins to "parse/functions/registerAospDevice".
         */
        val INSTANCE = RegisterAospDeviceOperation("parse/" + "functions/" + "registerAospDevice")
    }

}

/*
 * Wraps one function path; GET_WRIST_SELFIES is the shared instance for
 * parse/functions/getWristSelfies.
 */
package unnamed

class GetWristSelfiesEndpoint(path: String) : FunctionUrl(path) {

    companion object {
        @JvmField
        public val GET_WRIST_SELFIES: GetWristSelfiesEndpoint = GetWristSelfiesEndpoint("parse/functions/getWristSelfies")
    }
}

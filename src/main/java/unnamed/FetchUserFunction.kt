/*
 * Names the fetchUser cloud-function path as a shared FunctionUrl constant.
 */
package unnamed

class FetchUserFunction : FunctionUrl {
    constructor(apiPath: String) : super(apiPath)

    companion object {
        @JvmField
        val FETCH_USER: FetchUserFunction =
            FetchUserFunction("parse/functions/fetchUser")
    }
}

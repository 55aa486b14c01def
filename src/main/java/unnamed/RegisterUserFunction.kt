/*
 * Wraps a function path; REGISTER_USER_ENDPOINT holds the registerUser path.
 */
package unnamed

class RegisterUserFunction(url: String):
    FunctionUrl(url) {
    companion object {
        val REGISTER_USER_ENDPOINT = RegisterUserFunction("parse/functions/registerUser")
    }

}

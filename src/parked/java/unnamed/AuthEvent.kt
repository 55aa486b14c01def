/*
 * Defines the sign-up and login analytics events, each with a fixed event name and one method
 * property.
 */
package unnamed

sealed class AuthEvent : Event2 {
    class SignUp(signupMethod: String) : AuthEvent() {
        /**
         * The map is built once at construction, so properties() returns the same instance on
         * every call.
         */
        private val values: Map<String, String> = mapOf("method" to signupMethod)

        override fun properties(): Map<String, String> = values

        override fun name(): String = "sign_up"
    }

    class Login(loginMethod: String) : AuthEvent() {
        private val values: Map<String, String> = mapOf("method" to loginMethod)

        override fun properties(): Map<String, String> = values

        override fun name(): String = "login"
    }
}

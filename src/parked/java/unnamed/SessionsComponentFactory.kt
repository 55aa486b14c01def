/*
 * Creates the Firebase sessions component from a service container; test accepts every value.
 */
package unnamed

import com.google.firebase.sessions.FirebaseSessionsRegistrar

class SessionsComponentFactory : KX, Matcher2 {
    override fun a(container: ServiceContainer): Any =
        FirebaseSessionsRegistrar.e(container)

    override fun test(value: Any): Boolean = true
}

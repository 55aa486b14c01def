/*
 * Single-method contract that takes a RegistrationBuilder to register.
 */
package unnamed

interface ListenerRegistry {
     fun register(builder: RegistrationBuilder)
}

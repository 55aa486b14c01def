/*
 * Exposes an email string as a provider named by the literal "$email".
 */
package unnamed

class EmailParameter(val email: String) : ValueProvider2 {
    override val name: String
        get() = "\$email"
    override val value: String
        get() = email
}

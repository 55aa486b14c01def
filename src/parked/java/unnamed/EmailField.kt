/*
 * A user attribute named "$email" whose value is the given address.
 */
package unnamed

class EmailField(val email: String) : UserAttribute {
    override fun getName(): String = "\$email"

    override fun getValue(): String = email
}

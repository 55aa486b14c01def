/*
 * Describes an account by a string id and an email address.
 */
package unnamed

interface AccountInfo : Identifiable<String> {
    override val id: String
    val email: String
}

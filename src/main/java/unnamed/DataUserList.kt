/*
 * Holds a user list's identity, status, slug, members, name and description.
 */
package unnamed

data class DataUserList(
    val id: String,
    val status: String,
    val slug: String,
    val users: ArrayList<Any?>,
    val name: String,
    val description: String,
)

/*
 * Immutable record of a user list's id, name, description and status. Equality, hash code and text
 * form all use these four strings, so two instances with the same four values are equal and hash
 * alike.
 */
package unnamed

/**
 * Representation of user list
 */
class UserList(val id: String, val name: String, val description: String, val status: String) {


    override fun equals(other: Any?): Boolean {
        if (this === other)  // compare to self
            return true

        if (other !is UserList) return false

        if (this.id != other.id) { return false }
        if (this.name  != other.name) { return false }
        if (this.description != other.description) { return false }
        if (this.status != other.status) { return false }

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as result = 31 * result + field hash, so the field order changes the
        // result.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserList(id=$id, name=$name, description=$description, status=$status)"
    }
}

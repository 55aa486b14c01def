/*
 * Pairs a selfie id with a user id; data class equality compares both fields.
 */
package unnamed

data class WristSelfieLikes(
    val selfie_id: String,
    val user_id: String
)

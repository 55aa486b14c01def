/*
 * Serializable login result; a two-argument Kotlin call picks the secondary constructor (isNewUser
 * true), while decoding JSON that lacks isNewUser yields false.
 */
package io.facer.kmm.data.datasources.network

import kotlinx.serialization.Serializable
import unnamed.ParseUser2

@Serializable
data class AuthenticationResponse(
    val user: ParseUser2,
    val sessionToken: String,
    val isNewUser: Boolean = false
) {
    // Marks the user as new.
    constructor(user: ParseUser2, sessionToken: String) : this(user, sessionToken, true)
}

/*
 * Holds a nullable user id and session token as one immutable value.
 */
package com.ralvevan.facerrel.data.datasources.local

import androidx.annotation.Keep
import unnamed.AlternateName

/**
 * Either field may be null, so readers must check each before use.
 */
@Keep
data class WearUserState(
    @AlternateName("userId")
    val userId: String?,

    @AlternateName("sessionToken")
    val sessionToken: String?
)

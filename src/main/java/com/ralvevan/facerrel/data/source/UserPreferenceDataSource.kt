/*
 * Holds a context and dispatcher, and defines the not-logged-in error as one shared object.
 */
package com.ralvevan.facerrel.data.source

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class UserPreferenceDataSource(
    val context: Context,
    val dispatcher: CoroutineDispatcher
) {
    object UserNotLoggedInException : IllegalStateException("User not logged in")
}

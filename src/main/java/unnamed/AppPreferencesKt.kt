package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Returns the application's SharedPreferences named after its package.
 */
internal fun Application.getAppPreferences(): SharedPreferences {
    // For package com.example, the file is com.example_preferences, private to this app.
    return getSharedPreferences(
        "${applicationContext.packageName}_preferences",
        Context.MODE_PRIVATE
    )
}

/*
 * Restores an object's state from a JSON preference string, which fromJson parses.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import org.json.JSONException

interface PreferenceLoadable<T> {

    fun load(context: Context, key: String)

    @Throws(JSONException::class)
    fun fromJson(rawJson: String): T?

}

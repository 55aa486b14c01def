/*
 * Writes an object's state under a preference key, encoded by toJson.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import org.json.JSONObject

interface PreferenceSavable<T> {

    fun save(context: Context, key: String)

    fun toJson(value: T): JSONObject

}

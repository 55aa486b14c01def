/*
 * Saves and loads a String through the preference-backed holder by wrapping it in a one-field JSON
 * object and reading it back from that same field.
 */
package com.ralvevan.facerrel.lib.cache.rx.dataholder

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/** A [IPreferenceDataHolder<String>] wrapper class that supports save/loading [String]s as data. */
open class StringPreferenceDataHolder constructor(context: Context,
                                                  preference: String,
                                                  holder: IDataHolder<String> = DataHolder(""))
    : PreferenceDataHolderWrapper<String>(context, preference, holder) {

    companion object {
        /**
         * Both encodeToJson and decodeFromJson use this key, so renaming it makes JSON saved
         * earlier unreadable.
         */
        private val DATA = "data"
    }

    /** see [IPreferenceDataHolder.encodeToJson] */
    @Throws(JSONException::class)
    override fun encodeToJson(data: String): JSONObject? {
        val result = JSONObject()
        result.put(DATA, data)
        return result
    }

    /** see [IPreferenceDataHolder.decodeFromJson] */
    @Throws(JSONException::class)
    override fun decodeFromJson(json: JSONObject): String {
        // org.json's getString throws JSONException if the key is missing.
        return json.getString(DATA)
    }
}

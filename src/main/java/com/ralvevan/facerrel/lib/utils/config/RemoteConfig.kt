package com.ralvevan.facerrel.lib.utils.config

import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import org.xmlpull.v1.XmlPullParser

/**
 * The app's remotely tunable values. No config service is reachable here, so each value is the
 * default that the app ships in res/xml/remote_config_defaults.xml; an unknown key reads as
 * empty, 0 or false.
 */
class RemoteConfig private constructor(private val values: Map<String, String>) {

    /** Whether values came from the config service; never here, so callers keep their defaults. */
    val isLoaded: Boolean
        get() = false

    fun getString(key: String): String = values[key] ?: ""

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = values[key]?.toBoolean() ?: false

    companion object {
        @Volatile
        private var instance: RemoteConfig? = null

        @JvmStatic
        fun getInstance(): RemoteConfig = instance ?: synchronized(this) {
            instance ?: RemoteConfig(readDefaults()).also { instance = it }
        }

        /** Reads the entries of the defaults map: <entry><key>k</key><value>v</value></entry>. */
        private fun readDefaults(): Map<String, String> {
            val values = HashMap<String, String>()
            val parser = App.getInstance().resources.getXml(R.xml.remote_config_defaults)
            try {
                var key: String? = null
                var tag: String? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> tag = parser.name
                        XmlPullParser.END_TAG -> tag = null
                        XmlPullParser.TEXT -> when (tag) {
                            "key" -> key = parser.text.trim()
                            "value" -> key?.let { values[it] = parser.text.trim() }
                        }
                    }
                }
            } finally {
                parser.close()
            }
            return values
        }
    }
}

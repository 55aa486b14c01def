/*
 * Stores string settings as they are, with no conversion in either direction.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

class StringSetting : BaseSetting<String>() {

    override fun convertToString(value: String?): String? {
        return value
    }

    override fun convertFromString(data: String): String? {
        return data
    }

}

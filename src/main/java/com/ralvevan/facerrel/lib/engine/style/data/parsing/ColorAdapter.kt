package com.ralvevan.facerrel.lib.engine.style.data.parsing

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import com.ralvevan.facerrel.lib.utils.ColorUtils

/**
 * Moshi adapter between hex color strings and packed color ints, picked for fields marked with
 * ColorHexQualifier.
 */
class ColorAdapter {
    @FromJson
    @ColorHexQualifier
    fun fromJson(jsonReader: JsonReader): Int {
        return when (jsonReader.peek()) {
            JsonReader.Token.STRING -> {
                val string = jsonReader.nextString()
                ColorUtils.fromHexString(string)
            }
            else -> {
                // The non-string value must still be consumed, or the reader would be left on it
                // and break the rest of the parse.
                jsonReader.skipValue()
                // Any value that is not a string decodes as cyan instead of failing.
                Color.CYAN
            }
        }
    }

    @ToJson
    fun toJson(@ColorHexQualifier color: Int): String {
        // Integer.toHexString gives lowercase digits and no leading zeros, so it is padded to eight
        // digits: 0xFF000000 writes as "#ff000000" and 0x00FF0000 writes as "#00ff0000".
        return StringBuilder(10) // #AARRGGBB
            .append('#')
            .append(Integer.toHexString(color).padStart(8, '0'))
            .toString()
    }
}

package com.ralvevan.facerrel.lib.engine.style.data

import android.graphics.Color
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ColorHexQualifier
import com.squareup.moshi.Json
import com.badlogic.gdx.graphics.Color as ColorValue

/**
 * The value decodes through the ColorHexQualifier adapter, so the JSON holds a hex string while
 * this holds a packed color int.
 */
data class ThemeTarget(
    @Json(name = "uid") val uid: String,
    @Json(name = "type") val themeType: ThemeType,
    @ColorHexQualifier @Json(name = "value") val value: Int,
    @Json(name = "target") val target: StyleTarget
) {

    companion object {
        val DEFAULT_VALUE = Color.BLUE
    }

    /**
     * Every read builds a fresh ColorValue from the packed int, so changing the result leaves this
     * target as it was.
     */
    val valueAsGdxColor: ColorValue
        get() = ColorValue().also { ColorValue.argb8888ToColor(it, value) }

}

package com.ralvevan.facerrel.lib.engine.style.data

import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ColorHexQualifier
import com.squareup.moshi.Json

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
        val DEFAULT_VALUE = android.graphics.Color.BLUE
    }

    /**
     * Every read builds a fresh libGDX Color from the packed int, so changing the result leaves this
     * target as it was.
     */
    val valueAsGdxColor: Color
        get() = Color().also { Color.argb8888ToColor(it, value) }

}

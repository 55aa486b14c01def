package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import com.squareup.moshi.JsonClass
import unnamed.az4
import unnamed.cq2
import unnamed.dp2
import unnamed.en0

/**
 * Builder class for creating `ThemeStyle` Json Messages for the Tizen platform.
 *
 * @param context The active `Context`.
 * @param themeStyleParser The `ThemeStyleParser` that can deserialize JSON information back into
 *                         `ThemeStyle` objects.
 * @param name The `Watchface` name as a `String`.
 * @param id The `Watchface` ID as a `String`.
 */
class TizenThemeMessageBuilder(
        val context: Context,
        val themeStyleParser: ThemeStyleParser,
        val name: String,
        val id: String,
        theme: en0
) {
    /**
     * The main scope of this builder.
     */
    val scope: dp2 = cq2.a(az4.a)

    /**
     * Simple wrapper class for representing some `id`, which gets serialized to JSON.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class IdHolder(val id: String)

}

package com.ralvevan.facerrel.lib.engine.style.data

import jsoncodec.JsonField
import jsoncodec.JsonModel

@JsonModel(generateAdapter = false)
enum class ThemeType {
    @JsonField(name = "color") COLOR
}

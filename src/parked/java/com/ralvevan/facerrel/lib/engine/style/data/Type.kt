package com.ralvevan.facerrel.lib.engine.style.data

import jsoncodec.JsonModel

@JsonModel(generateAdapter = false)
enum class Type {
    color, theme
}

package com.ralvevan.facerrel.lib.engine.style.data

import jsoncodec.JsonField
import jsoncodec.JsonModel

@JsonModel(generateAdapter = false)
enum class StyleType {
    @JsonField(name = "layer") LAYER,
    @JsonField(name = "layer_list") LAYER_LIST
}

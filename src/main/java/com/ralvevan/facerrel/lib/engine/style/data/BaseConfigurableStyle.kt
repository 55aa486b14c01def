/*
 * Shared base holding the uid and type that each configurable style serializes under those JSON
 * names.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

abstract class BaseConfigurableStyle(
    @Json(name = "uid") open val uid: String,
    @Json(name = "type") open val type: Type,
)

/*
 * Ignores both the JSON element and the context, so any caller using this object must handle a
 * missing WeatherState itself.
 */
package com.ralvevan.facerrel.lib.api.external.weather.gson

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import unnamed.Rh1
import unnamed.Sh1
import unnamed.Uh1

internal object WeatherStateDeserializer : Sh1<WeatherState?> {

    /**
     * Deserializer for {@link WeatherState}; always yields null.
     */
    override fun a(
            json: Uh1, context: Rh1): WeatherState? {
        return null
    }
}

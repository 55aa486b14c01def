/*
 * Immutable weather snapshot holding current conditions, a forecast list, a location string and
 * astronomy times. Every property has a default (null, empty list, "--", null), so an instance can
 * be built with no arguments, and each property carries a QD2 annotation naming one of the
 * companion's string constants.
 */
package com.ralvevan.facerrel.lib.api.external.weather.data

import androidx.annotation.Keep
import unnamed.Astronomy
import unnamed.CurrentConditions
import unnamed.Forecast
import unnamed.QD2

@Keep
data class WeatherState
(

        @QD2(CURRENT_CONDITIONS)
        val currentConditions: CurrentConditions? = null,

        @QD2(FORECAST)
        val forecast: List<Forecast> = emptyList(),

        @QD2(LOCATION)
        val location: String = "--",

        @QD2(ASTRONOMY)
        val astronomy: Astronomy? = null

) {

    companion object {

        private const val TIME_DELIMITER = ":"

        private const val AM = "am"

        private const val PM = "pm"

        private const val UNKNOWN_ICON = 0 /*0==none*/

        /**
         * The four key strings below are the QD2 arguments on the constructor properties above.
         */
        private const val LOCATION = "location"

        private const val CURRENT_CONDITIONS = "current_conditions"

        private const val FORECAST = "forecast"

        private const val ASTRONOMY = "astronomy"

    }

}

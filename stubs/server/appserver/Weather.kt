/*
 * Server stand-in (test scope): the weather API in the form that the app's OpenWeatherMap decoders
 * read (data/2.5/weather, data/2.5/forecast/daily, data/2.5/onecall; lat, lon and units
 * parameters). It answers from the seed file's locations: the one nearest the asked point, its
 * days' conditions and temperatures, converted to the asked units.
 */
package appserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Builds each answer from the nearest seed location's days. It reads no appid, unlike the
 * OpenWeatherMap service, which rejects a call without a valid key, and it ignores every parameter
 * other than lat, lon and units.
 */
class Weather(private val store: Store) {

    fun answer(path: List<String>, query: Map<String, String>): JsonElement {
        val lat = query["lat"]?.toDoubleOrNull() ?: throw ApiError(400, "Nothing to geocode", 400)
        val lon = query["lon"]?.toDoubleOrNull() ?: throw ApiError(400, "Nothing to geocode", 400)
        val location = store.weather["locations"]!!.jsonArray.map { it.jsonObject }.minByOrNull {
            val dLat = it["lat"]!!.jsonPrimitive.double - lat
            val dLon = it["lon"]!!.jsonPrimitive.double - lon
            dLat * dLat + dLon * dLon
        } ?: throw ApiError(404, "city not found", 404)
        val units = query["units"] ?: "standard"
        val days = location["days"]!!.jsonArray.map { it.jsonObject }
        val offset = location["timezone_offset"]!!.jsonPrimitive.int
        val midnight = LocalDate.now(ZoneOffset.ofTotalSeconds(offset)).atStartOfDay().toEpochSecond(ZoneOffset.ofTotalSeconds(offset))
        // The 2.5/weather answer reports the first seed day's maximum as the current temperature.
        // It also leaves out fields the service sends, such as dt and wind.
        return when (path.joinToString("/")) {
            "2.5/weather" -> CloudFunctions.obj(
                "name" to location["name"]!!,
                "coord" to coord(location),
                "weather" to JsonArray(listOf(condition(days.first()))),
                "main" to CloudFunctions.obj(
                    "temp" to temp(days.first(), "max", units),
                    "temp_min" to temp(days.first(), "min", units),
                    "temp_max" to temp(days.first(), "max", units),
                ),
                "sys" to CloudFunctions.obj("country" to location["country"]!!),
            )
            "2.5/forecast/daily" -> CloudFunctions.obj(
                "city" to CloudFunctions.obj("name" to location["name"]!!, "country" to location["country"]!!, "timezone" to JsonPrimitive(offset), "coord" to coord(location)),
                "list" to JsonArray(days.mapIndexed { i, day ->
                    CloudFunctions.obj(
                        "dt" to JsonPrimitive(midnight + i * 86400L + 43200L),
                        "temp" to CloudFunctions.obj("min" to temp(day, "min", units), "max" to temp(day, "max", units)),
                        "weather" to JsonArray(listOf(condition(day))),
                    )
                }),
            )
            "2.5/onecall" -> {
                val now = System.currentTimeMillis() / 1000
                // The onecall current block fixes pressure, humidity, wind, clouds, uvi and
                // visibility, and takes temp and feels_like from the day's maximum, where the
                // service reports measured values.
                CloudFunctions.obj(
                    "lat" to location["lat"]!!,
                    "lon" to location["lon"]!!,
                    "timezone" to location["timezone"]!!,
                    "timezone_offset" to JsonPrimitive(offset),
                    "current" to CloudFunctions.obj(
                        "dt" to JsonPrimitive(now), "sunrise" to JsonPrimitive(midnight + 6 * 3600), "sunset" to JsonPrimitive(midnight + 19 * 3600),
                        "temp" to temp(days.first(), "max", units), "feels_like" to temp(days.first(), "max", units),
                        "pressure" to JsonPrimitive(1013), "humidity" to JsonPrimitive(60), "dew_point" to temp(days.first(), "min", units),
                        "uvi" to JsonPrimitive(3.0), "clouds" to JsonPrimitive(20), "visibility" to JsonPrimitive(10000),
                        "wind_speed" to JsonPrimitive(3.5), "wind_deg" to JsonPrimitive(240), "wind_gust" to JsonPrimitive(5.0),
                        "weather" to JsonArray(listOf(condition(days.first()))),
                    ),
                    "daily" to JsonArray(days.mapIndexed { i, day ->
                        val noon = midnight + i * 86400L + 43200L
                        val min = temp(day, "min", units)
                        val max = temp(day, "max", units)
                        CloudFunctions.obj(
                            "dt" to JsonPrimitive(noon), "sunrise" to JsonPrimitive(noon - 6 * 3600), "sunset" to JsonPrimitive(noon + 7 * 3600),
                            "temp" to CloudFunctions.obj("day" to max, "min" to min, "max" to max, "night" to min, "eve" to max, "morn" to min),
                            "feels_like" to CloudFunctions.obj("day" to max, "night" to min, "eve" to max, "morn" to min),
                            "pressure" to JsonPrimitive(1013), "humidity" to JsonPrimitive(60), "dew_point" to min,
                            "wind_speed" to JsonPrimitive(3.5), "wind_deg" to JsonPrimitive(240), "wind_gust" to JsonPrimitive(5.0),
                            "weather" to JsonArray(listOf(condition(day))), "clouds" to JsonPrimitive(20),
                            "pop" to JsonPrimitive(if (day["main"]!!.jsonPrimitive.content == "Rain") 0.8 else 0.1),
                            "rain" to JsonPrimitive(if (day["main"]!!.jsonPrimitive.content == "Rain") 2.5 else 0.0),
                            "uvi" to JsonPrimitive(3.0),
                        )
                    }),
                )
            }
            else -> throw ApiError(404, "Internal error", 404)
        }
    }

    private fun coord(location: JsonObject) = CloudFunctions.obj("lat" to location["lat"]!!, "lon" to location["lon"]!!)

    private fun condition(day: JsonObject) = CloudFunctions.obj(
        "id" to day["id"]!!, "main" to day["main"]!!, "description" to day["description"]!!, "icon" to day["icon"]!!,
    )

    /** Seed temperatures are Celsius; "metric" keeps them, "imperial" gives Fahrenheit, others Kelvin. */
    private fun temp(day: JsonObject, key: String, units: String): JsonElement {
        val celsius = day[key]!!.jsonPrimitive.double
        val value = when (units) {
            "metric" -> celsius
            "imperial" -> celsius * 9 / 5 + 32
            else -> celsius + 273.15
        }
        return JsonPrimitive(Math.round(value * 100) / 100.0)
    }
}

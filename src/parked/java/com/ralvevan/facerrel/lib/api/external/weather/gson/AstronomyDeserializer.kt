/*
 * Builds an Astronomy from a JSON element. Sunrise and sunset text become LocalTime values through
 * Astronomy.TIME_FORMATTER, and the millisecond fields become Instants. Missing fields get
 * defaults, while any exception makes the whole result null rather than a partial object.
 */
package com.ralvevan.facerrel.lib.api.external.weather.gson

import java.time.Instant
import java.time.LocalTime
import java.util.Locale
import unnamed.Astronomy
import unnamed.Logger5
import unnamed.Rh1
import unnamed.Sh1
import unnamed.Uh1

object AstronomyDeserializer: Sh1<Astronomy?> {
    /**
     * Custom deserialization of the {@link Astronomy} class.
     */
    override fun a(
            json: Uh1, context: Rh1): Astronomy? {
        return try {
            // Absent sunrise falls back to "6:00 am" and sunset to "8:00 pm". The text is
            // uppercased with Locale.ROOT, so "6:00 am" becomes "6:00 AM" on every device locale.
            json.f().let { astronomy ->
                val astronomySunrise: LocalTime = (astronomy.k("sunrise")?.i()
                        ?: "6:00 am").toUpperCase(Locale.ROOT)
                        .let { sunrise: String ->
                            LocalTime.parse(sunrise, Astronomy.TIME_FORMATTER)
                        }

                val astronomySunset: LocalTime = (astronomy.k("sunset")?.i()
                        ?: "8:00 pm").toUpperCase(Locale.ROOT)
                        .let { sunset: String ->
                            LocalTime.parse(sunset, Astronomy.TIME_FORMATTER)
                        }

                // Absent millisecond fields default to 0, which gives Instant.EPOCH.
                val sunriseMS: Instant = Instant.ofEpochMilli(astronomy.k("sunriseMS")?.h()
                        ?: 0L)
                val sunsetMS: Instant = Instant.ofEpochMilli(astronomy.k("sunsetMS")?.h()
                        ?: 0L)

                Astronomy(astronomySunrise, astronomySunset, sunriseMS, sunsetMS)
            }
        } catch (e: Throwable) {
            // Any parse failure is logged and yields null
            Logger5.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }
    }
}

/*
 * Converts a JSON element into CurrentConditions. Absent string fields become "--", the two icon
 * names are translated through ConditionIcon into int codes, and humidity is parsed as an optional
 * int. Any exception, including a failed icon lookup, is caught, so the caller gets null instead
 * of a partly built object.
 */
package com.ralvevan.facerrel.lib.api.external.weather.gson

import unnamed.ConditionIcon
import unnamed.CurrentConditions
import unnamed.Logger5
import unnamed.Rh1
import unnamed.Sh1
import unnamed.Uh1

object CurrentConditionsDeserializer: Sh1<CurrentConditions?> {
    /**
     * Custom deserialization of the {@link CurrentConditions} class.
     */
    override fun a(
            json: Uh1, context: Rh1): CurrentConditions? {
        return try {
            // Arguments are positional and five of them are Strings, so reordering them would
            // compile but swap values. Humidity is null when absent or non-numeric: "72" gives 72,
            // but "72%" gives null. wind_direction and uvi have no fallback.
            json.f().let { conditions ->
                CurrentConditions(
                        conditions.k("high")?.i() ?: "--",
                        conditions.k("low")?.i() ?: "--",
                        conditions.k("temp")?.i() ?: "--",
                        conditions.k("icon")?.i()
                                ?.let { icon ->
                                    ConditionIcon.valueOf(icon).let { iconEnum ->
                                        when(iconEnum) {
                                            // Each listed constant maps to a fixed code, for
                                            // example RAIN to 10 and MIST to 50. The same table is
                                            // repeated for icon_ns and in ForecastDeserializer, so
                                            // a change must be made in all of them.
                                            ConditionIcon.CLEAR_SKY -> 1
                                            ConditionIcon.FEW_CLOUDS -> 2
                                            ConditionIcon.SCATTERED_CLOUDS -> 3
                                            ConditionIcon.BROKEN_CLOUDS -> 4
                                            ConditionIcon.SHOWER_RAIN -> 9
                                            ConditionIcon.RAIN -> 10
                                            ConditionIcon.THUNDERSTORM -> 11
                                            ConditionIcon.SNOW -> 13
                                            ConditionIcon.MIST -> 50
                                            // Constants not listed give -1, while an absent icon
                                            // field gives 0 through the trailing elvis. If valueOf
                                            // throws for an unrecognised name, the catch returns
                                            // null for the whole object.
                                            null -> 0
                                            else -> -1
                                        }
                                    }
                                } ?: 0,
                        conditions.k("icon_ns")?.i()
                                ?.let { iconNS ->
                                    ConditionIcon.valueOf(iconNS).let { iconNSEnum ->
                                        when(iconNSEnum) {
                                            // icon_ns is mapped with the same table, independently
                                            // of icon, so one can be 0 while the other is set.
                                            ConditionIcon.CLEAR_SKY -> 1
                                            ConditionIcon.FEW_CLOUDS -> 2
                                            ConditionIcon.SCATTERED_CLOUDS -> 3
                                            ConditionIcon.BROKEN_CLOUDS -> 4
                                            ConditionIcon.SHOWER_RAIN -> 9
                                            ConditionIcon.RAIN -> 10
                                            ConditionIcon.THUNDERSTORM -> 11
                                            ConditionIcon.SNOW -> 13
                                            ConditionIcon.MIST -> 50
                                            null -> 0
                                            else -> -1
                                        }
                                    }
                                } ?: 0,
                        conditions.k("text")?.i() ?: "--",
                        conditions.k("humidity")?.i()?.toIntOrNull(),
                        conditions.k("wind_speed")?.i() ?: "--",
                        conditions.k("wind_direction")?.c(),
                        conditions.k("uvi")?.c()
                )
            }
        } catch (e: Throwable) {
            // Any parse failure is logged and yields null
            Logger5.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }
    }
}

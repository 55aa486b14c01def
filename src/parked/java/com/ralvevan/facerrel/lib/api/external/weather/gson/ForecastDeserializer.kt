/*
 * Converts a JSON element into one Forecast entry. High, low and text default to "--", and the
 * icon and icon_ns names are mapped through ConditionIcon to int codes that default to 0 when
 * absent. Any exception yields null for this entry.
 */
package com.ralvevan.facerrel.lib.api.external.weather.gson

import unnamed.ConditionIcon
import unnamed.Forecast
import unnamed.Logger5
import unnamed.Rh1
import unnamed.Sh1
import unnamed.Uh1

object ForecastDeserializer: Sh1<Forecast?> {

    /**
     * Custom deserialization of the {@link Forecast} class.
     */
    override fun a(
            json: Uh1, context: Rh1): Forecast? {
        return try {
            json.f().let { conditions ->
                val high = conditions.k("high")?.i() ?: "--"
                val low = conditions.k("low")?.i() ?: "--"
                // Known constants map to fixed codes, for example SNOW to 13, and unlisted
                // constants give -1. This table matches the one in CurrentConditionsDeserializer
                // and must be kept in step with it.
                val icon = conditions.k("icon")?.i()
                        ?.let { icon ->
                            ConditionIcon.valueOf(icon).let { iconEnum ->
                                when(iconEnum) {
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
                        } ?: 0
                // Mapped independently with the same table, so a missing icon_ns gives 0 even when
                // icon is set.
                val iconNS = conditions.k("icon_ns")?.i()
                        ?.let { iconNS ->
                            ConditionIcon.valueOf(iconNS).let { iconNSEnum ->
                                when(iconNSEnum) {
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
                        } ?: 0
                val text = conditions.k("text")?.i() ?: "--"

                // The argument order here is icon, iconNS, high, low, text, unlike
                // CurrentConditions, where the strings come first. Swapping high and low would
                // still compile because both are Strings.
                Forecast(icon, iconNS, high, low, text)
            }
        } catch (e: Throwable) {
            // Any parse failure is logged and yields null
            Logger5.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }
    }
}

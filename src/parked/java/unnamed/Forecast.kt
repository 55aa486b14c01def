/*
 * Holds high and low temperatures, two icon codes and condition text under their JsonName keys;
 * the constructor defaults are "--" for text and 0 for icons.
 */
package unnamed

data class Forecast(
    @JsonName(
        "high"
    )
    @JvmField
    val highTemp: String = "--",
    @JsonName(
        "low"
    )
    @JvmField
    val lowTemp: String = "--",
    @JsonName(
        "icon"
    )
    @JvmField
    val conditionIcon: Int = 0,
    @JsonName(
        "icon_ns"
    )
    @JvmField
    val conditionIconAlt: Int = 0,
    @JsonName(
        "text"
    )
    @JvmField
    val conditionText: String = "--"
)

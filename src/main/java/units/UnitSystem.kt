package units

/** The units that faces show weather in. */
enum class UnitSystem {
    METRIC,
    IMPERIAL,
}

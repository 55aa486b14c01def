/*
 * Immutable value pairing a model and meter with a Long per-million-unit rate.
 */
package unnamed

data class TokenUsageRate(val model: String, val meter: String, val microUsdPerMillionUnits: Long)

/*
 * Immutable pair of flags for premium and plus user status.
 */
package unnamed

data class WearPremiumState(val isUserPremium: Boolean, val isUserPlus: Boolean)

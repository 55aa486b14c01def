package unnamed

/** Where the store shows its premium icon. */
enum class PremiumIconLocation { TOP, BOTTOM }

package unnamed

/**
 * Shared scrim color role.
 */
object ScrimConstants {

    /**
     * One shared value makes every scrim use the same color role.
     */
    val scrim= ColorRole.Scrim
}

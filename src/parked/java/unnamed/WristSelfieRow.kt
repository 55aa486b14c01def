/*
 * Sealed row type that exposes its selfies as a list: one for an expanded row, one or two for a
 * small row.
 */
package unnamed

sealed class WristSelfieRow(val selfies: List<EventPayload>) {

    data class ExpandedWristSelfieRow(val selfie: EventPayload) : WristSelfieRow(listOf(selfie))

    data class SmallWristSelfieRow(
        val firstSelfie: EventPayload, val secondSelfie: EventPayload?,
    ) : WristSelfieRow(listOfNotNull(firstSelfie, secondSelfie))
}

/*
 * Stores the constructor's PingResult in a read-only repository property and does nothing else.
 */
package unnamed

internal class WristSelfieHolder (
    wristSelfieRepository: PingResult
) {
    val repository = wristSelfieRepository
}

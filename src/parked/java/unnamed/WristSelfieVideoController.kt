/*
 * Holds a WristSelfieVideoRepository supplied at construction and declares no behavior of its own.
 */
package unnamed

class WristSelfieVideoController(
    val wristSelfieVideoRepository: WristSelfieVideoRepository
) {

}

/*
 * Holds a WristSelfieVideoRepository reference and has no behavior of its own.
 */
package unnamed

class WristSelfieVideoHolder(@JvmField val wristSelfieVideoRepository: WristSelfieVideoRepository)

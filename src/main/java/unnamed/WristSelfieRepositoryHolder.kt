/*
 * Wraps a single WristSelfieRepository in a plain holder object.
 */
package unnamed

class WristSelfieRepositoryHolder(val wristSelfieRepository: WristSelfieRepository)

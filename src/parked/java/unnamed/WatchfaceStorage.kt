package unnamed

/**
 * Business logic class with access to the [FacerFileSystem] and a logger.
 */
class WatchfaceStorage(private val facerFileSystem: FacerFileSystem, private val logger: Logger2) {

}

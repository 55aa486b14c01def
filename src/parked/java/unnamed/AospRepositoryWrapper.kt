/*
 * Exposes a Processor as a property; the Logger2 argument is not kept.
 */
package unnamed

class AospRepositoryWrapper(
  val aospRepository: Processor,
  logger: Logger2
)

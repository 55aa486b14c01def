/*
 * Singleton holding one ClassificationLogger over a TrackingSink and one ContextFactory, created
 * on first access.
 */
package unnamed

object ServiceHolder {
    val store = ClassificationLogger(TrackingSink())
    val helper: ContextFactory = ContextFactory()
}

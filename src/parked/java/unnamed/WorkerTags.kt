/*
 * Holds one log tag, built by LogTagFactory.tagWithPrefix from a short name.
 */
package unnamed

object WorkerTags {
    val TAG: String = LogTagFactory.tagWithPrefix("ConstraintTrkngWrkr")
}

/*
 * Holds one anonymous object with no members, distinguishable only by reference identity.
 */
package unnamed

object Sentinels {
    val instance: Any = object {}
}

/*
 * Declares an internal interface that adds no members to Keyed.
 */
package unnamed

internal interface CacheListener : Keyed

/*
 * A single shared object implementing CommandList, with no members of its own.
 */
package unnamed

object DefaultInstance : CommandList

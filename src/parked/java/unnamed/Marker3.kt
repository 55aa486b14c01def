/*
 * Generic marker interface with type parameter R and no members.
 */
package unnamed

interface Marker3<R>

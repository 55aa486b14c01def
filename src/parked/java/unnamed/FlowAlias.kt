/*
 * Marker interface, covariant in T, that names a Mappable of T and adds no members.
 */
package unnamed

public interface FlowAlias<out T> : Mappable<T>

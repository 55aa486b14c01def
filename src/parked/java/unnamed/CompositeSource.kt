/*
 * Joins Sink and CompositeEncoder into one type without adding members.
 */
package unnamed

interface CompositeSource : Sink, CompositeEncoder

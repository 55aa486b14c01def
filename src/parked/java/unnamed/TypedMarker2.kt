/*
 * A marker interface that extends ParentMarker and adds no members.
 */
package unnamed

interface TypedMarker2 : ParentMarker

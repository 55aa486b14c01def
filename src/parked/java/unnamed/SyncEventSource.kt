/*
 * Interface that joins AnnotationsOwner and HasName without adding members.
 */
package unnamed

interface SyncEventSource : AnnotationsOwner, HasName

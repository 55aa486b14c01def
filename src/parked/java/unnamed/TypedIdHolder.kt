/*
 * Wraps one WorkId in a read-only property and has no other behaviour.
 */
package unnamed

class TypedIdHolder(val id: WorkId)

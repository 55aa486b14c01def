/*
 * Implements yZ0 without adding or overriding any members here.
 */
package unnamed

class EmptyHandler : yZ0

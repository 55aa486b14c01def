/*
 * Supplies a lambda that returns a new, empty ArrayList on each call.
 */
package unnamed

internal val listFactory: () -> ArrayList<Any?> = { ArrayList() }

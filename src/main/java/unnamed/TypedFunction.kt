/*
 * Declares a function type from P to R that can itself be called.
 */
package unnamed

interface TypedFunction<in P, out R> : (P) -> R

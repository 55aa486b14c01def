/*
 * A typed supplier: an interface that is itself a no-argument function returning T.
 */
package unnamed

interface ResultProvider2<T> : () -> T

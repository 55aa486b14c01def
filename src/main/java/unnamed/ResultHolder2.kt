/*
 * Declares an empty generic interface whose only part is the type parameter R.
 */
package unnamed

interface ResultHolder2<R>

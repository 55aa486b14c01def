/*
 * Lets any Mapper be called directly as a function from P to R.
 */
package unnamed

interface Mapper<P,R>: (P) -> R

/*
 * Single-method interface for four-argument functions, also typed as IX0 of its result.
 */
package unnamed

fun interface QuadFunction<P1, P2, P3, P4, R> : IX0<R> {
  fun apply(p1: P1, p2: P2, p3: P3, p4: P4): R
}

/*
 * Marker type for callables that take twelve parameters and return R.
 */
package unnamed

interface Arity12Function<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R> : CallableFunction<R>

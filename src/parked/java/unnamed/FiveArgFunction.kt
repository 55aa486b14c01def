/*
 * Declares a five-argument function interface that also extends Invocable of its result.
 */
package unnamed

interface FiveArgFunction<P1, P2, P3, P4, P5, R> : Invocable<R> {

    fun applyAll(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}

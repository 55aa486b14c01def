/*
 * Interface with eleven type parameters that adds no members beyond Function10<R>.
 */
package unnamed

interface ComposeFunction10<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> :
    Function10<R>

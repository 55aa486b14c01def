/*
 * Holds a base B43 plus three XO1 values, and is a B43 itself.
 */
package unnamed

class DependencyBundle(
    val base: B43,
    val first: XO1<*>,
    val second: XO1<*>,
    val third: XO1<*>,
) : B43

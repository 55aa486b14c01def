/*
 * A functional interface, so a four-argument lambda can implement it.
 */
package unnamed

fun interface ComposeLambda3 {
    fun compose(info: Any, info2: cY, info3: uZ?, info4: Int)
}

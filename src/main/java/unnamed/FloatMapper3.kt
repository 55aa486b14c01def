/*
 * Functional interface mapping one float value to another, so it can be written as a lambda.
 */
package unnamed

fun interface FloatMapper3 {
    
    fun apply(value : Float) : Float
}

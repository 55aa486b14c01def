/*
 * Two interpolation modes are defined here: exponential and linear.
 */
package unnamed

enum class InterpolationType {

    EXPONENTIAL,

    LINEAR

}

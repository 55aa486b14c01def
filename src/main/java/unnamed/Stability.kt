/*
 * Names three stability levels: one stable and two unstable kinds.
 */
package unnamed

enum class Stability {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE,
}

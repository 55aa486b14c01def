/*
 * Functional interface that shifts a time, given whether twelve-hour format applies.
 */
package unnamed

fun interface TimeOffsetFunction {
  fun applyOffset(time: Long, twelveHourFormat: Boolean) : Long

}

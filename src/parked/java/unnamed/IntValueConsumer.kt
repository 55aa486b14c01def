/*
 * Reads a PressureUnitValue's value and does nothing with the result.
 */
package unnamed

object IntValueConsumer : Function1<PressureUnitValue, Unit> {

    override fun invoke(input: PressureUnitValue) {
        input.value
    }

}

/*
 * Error-type description whose text c is built once in init and returned by toString. The other
 * overrides return empty collections, false or fixed values.
 */
package unnamed

import java.util.Arrays

class Rz0(
        kind: Sz0,
        vararg formatParams: String
) : eI3 {
    @JvmField
    val a: Sz0 = kind

    @JvmField
    val b: Array<out String> = formatParams

    @JvmField
    val c: String

    init {
        val kindDebugText = Fz0.ERROR_TYPE.debugText
        val message = kind.debugMessage

        val messageArgs = Arrays.copyOf(formatParams, formatParams.size)
        // The params fill kind.debugMessage first, and that result then fills
        // ERROR_TYPE.debugText. String.format throws if a template needs more arguments than it
        // receives.
        this.c = String.format(kindDebugText, String.format(message, *messageArgs))
    }

    override fun a(): List<xI3> = emptyList()

    override fun d(): FP = Tz0.c

    override fun e(): Boolean = false

    override fun g(): Collection<IC1> = emptyList()

    override fun q(): uC1 = kf0.g

    override fun toString(): String = c
}

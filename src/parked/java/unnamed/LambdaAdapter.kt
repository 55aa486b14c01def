/*
 * Packs four one-argument actions into one function object, chosen by kind: 0 reads p1's key from
 * a FlagSparseArray, 1 cancels a ByteChannel with p1 as cause, 2 turns a packed size into an
 * offset, and any other kind sends Unit on a Channel.
 */
package unnamed

import kotlin.Unit

internal class LambdaAdapter(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as FlagSparseArray).get((p1 as KeyedItem).key)
            }
            1 -> {
                (target as ByteChannel).cancel(p1 as Throwable?)
                return Unit
            }
            2 -> {
                val intSizeValue = p1 as IntSizeValue
                // The low 32 bits of the packed size are mapped to the y of an offset whose x is 0.
                val offsetY = (target as (Int) -> Number)((intSizeValue.packedValue and 0xffffffffL).toInt()).toInt()
                val intOffset = (0L shl 32) or (offsetY.toLong() and 0xffffffffL)
                PackedIntOffset(intOffset)
            }
            else -> {
                // Only the call that flips the shared sessionStartedFlag from false to true sends;
                // later calls return Unit at once.
                if (sessionStartedFlag.compareAndSet(false, true)) {
                    (target as Channel).send(Unit)
                }
                return Unit
            }
        }
    }
}

/*
 * Decoding helpers: reading a stored number as a long, and reporting which serialized fields were
 * absent.
 */
package unnamed

import kotlinx.serialization.MissingFieldException

object SerialPluginExceptions {
    @JvmStatic
    fun readLongOrNull(cb: ValueReader): Long? {
        val statistic = cb.statistic
        val type = statistic.type
        return when (type) {
            1 -> {
                check(type == 1) { "Attempted to read value as double, but value is not of type double" }
                statistic.data().asDouble().toLong()
            }
            2 -> {
                check(type == 2) { "Attempted to read value as long, but value is not of type long" }
                statistic.data().asLong()
            }
            else -> null
        }
    }

    @JvmStatic
    fun throwMissingFields(flag: Int, bitMask: Int, descriptor: SerialDescriptor) {
        // Bits expected by the mask but not seen are the missing fields.
        val missingBits = flag.inv() and bitMask
        // Only element indices 0 to 31 are checked. For example, flag 0b101 and mask 0b111 leave
        // bit 1, so only element 1's name is reported.
        throw MissingFieldException(List(32) { i ->
            if (missingBits and (1 shl i) != 0) {
                descriptor.getElementName(i)
            } else {
                null
            }
        }.filterNotNull(), descriptor.serialName)
    }
}

/*
 * Builds a PackedBitSet over the descriptor. The callback marks required elements with nullable
 * descriptors as true, and present records the callback's latest result.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorReader(descriptor: SerialDescriptor) {
    @JvmField
    val reader = PackedBitSet(descriptor, ::readIfAbsent)

    @JvmField
    var present = false

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        val value = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        present = value
        return present
    }
}

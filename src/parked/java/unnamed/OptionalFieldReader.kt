package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Wraps a [FieldReader] and records in [readResult] whether the last absent element
 * it reported is a required element with a nullable descriptor.
 */
class OptionalFieldReader(descriptor: SerialDescriptor) {

    /**
     * The bound reference lets the callback record its result in readResult.
     */
    val reader = FieldReader(descriptor, ::readIfAbsent)

    var readResult: Boolean = false

    /**
     * Returns true only for a required element whose descriptor is nullable. readResult is
     * overwritten on every call.
     */
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        val isOptionalAndAbsent = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        readResult = isOptionalAndAbsent
        return isOptionalAndAbsent
    }
}

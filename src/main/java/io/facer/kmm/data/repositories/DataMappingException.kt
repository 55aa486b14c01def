/*
 * Single shared mapping-failure exception; callers throw instance, since the constructor is
 * private.
 */
package io.facer.kmm.data.repositories

class DataMappingException private constructor() : IllegalStateException("Mapping failure") {
    companion object {
        @JvmField
        val instance: DataMappingException = DataMappingException()
    }
}

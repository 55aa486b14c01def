package com.ralvevan.facerrel.lib.sync.local.provenance

/**
 * Turns encoded data (JSON, a server response...) of type [E] into a decoded value of type [D].
 */
interface DataDecoder<E, D> {

    /**
     * Decodes [encodedData]; null when there is nothing that can be decoded.
     */
    fun decode(encodedData: E?): D?
}

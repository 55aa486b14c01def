/*
 * Argument exception whose two-argument constructor discards code and keeps only the message.
 */
package io.facer.kmm.domain.garmin

class GarminWireException : IllegalArgumentException {
    constructor(message: String) : super(message)
    constructor(message: String?, code: Int) : super(message)
}

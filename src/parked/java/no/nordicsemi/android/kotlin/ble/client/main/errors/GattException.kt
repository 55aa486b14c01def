/*
 * Sealed base for these GATT errors; subclasses supply the message, and cause defaults to null.
 */
package no.nordicsemi.android.kotlin.ble.client.main.errors

sealed class GattException(override val message: String) : Exception() {
    override val cause: Throwable?
        get() = null
}

/*
 * Data-class error carrying the GattStatus of a failed operation and an optional underlying
 * exception, with the status embedded in its message.
 */
package no.nordicsemi.android.kotlin.ble.client.main.errors

import unnamed.GattStatus

data class GattOperationException(val status: GattStatus, override val cause: Exception?): GattException("Gatt operation failed with exception: $status")

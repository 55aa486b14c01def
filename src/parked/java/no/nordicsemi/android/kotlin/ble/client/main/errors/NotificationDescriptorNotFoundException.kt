/*
 * GATT error with a fixed message, signalling that the notification descriptor was not found.
 */
package no.nordicsemi.android.kotlin.ble.client.main.errors

class NotificationDescriptorNotFoundException : GattException("Notification descriptor has not been found.")

/*
 * Internal GATT error naming, in its message, the GattProperty whose absence keeps an operation
 * from being performed.
 */
package no.nordicsemi.android.kotlin.ble.client.main.errors

import unnamed.GattProperty

internal class MissingPropertyException(property: GattProperty): GattException("Operation cannot be performed because of the missing property: $property")

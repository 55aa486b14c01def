/*
 * Adapts a BluetoothGattService to BleDeviceInfo: the id is the service UUID, and each
 * characteristic is wrapped in a GattCharacteristicWrapper. Equality and hashing delegate to the
 * wrapped service, so two wrappers around one service are equal. toString prints the uuid, the
 * type and the wrapped characteristics.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

class GattServiceWrapper(@JvmField val service: BluetoothGattService) :
    BleDeviceInfo {
    override fun getId(): UUID {
        return service.uuid
    }

    /**
     * A new list is built on every call, sized to the characteristic count and kept in the
     * service's own order.
     */
    override fun getServices(): ArrayList<GattCharacteristicWrapper> {
        val characteristics: List<BluetoothGattCharacteristic> = service.characteristics
        val result = ArrayList<GattCharacteristicWrapper>(characteristics.size)
        for (item in characteristics) {
            result.add(GattCharacteristicWrapper(item))
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GattServiceWrapper) return false
        val that = other
        return service == that.service
    }

    override fun hashCode(): Int {
        return service.hashCode()
    }

    override fun toString(): String {
        return ("{"
                + "uuid: " + getId()
                + "type: " + service.type
                + "characteristics: " + getServices()
                + "}")
    }
}

/*
 * Adapts an Android BluetoothGattCharacteristic to the GattCharacteristic interface by reading
 * each property directly from the wrapped object on every call. Descriptors are wrapped one by one
 * into Descriptor objects. Equality and hashing both use the wrapped characteristic, so two
 * wrappers around the same characteristic compare equal and hash alike.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.util.UUID

class GattCharacteristicWrapper(@JvmField val characteristic: BluetoothGattCharacteristic) : GattCharacteristic {

    override fun getUuid(): UUID {
        val uuid: UUID = characteristic.uuid
        return uuid
    }

    override fun getPermissions(): Int {
        return characteristic.permissions
    }

    override fun getProperties(): Int {
        return characteristic.properties
    }

    /**
     * Builds a new list on every call, presized to the descriptor count, so changes to the
     * returned list never reach the characteristic.
     */
    override fun getDescriptors(): ArrayList<Descriptor> {
        val descriptors: List<BluetoothGattDescriptor> = characteristic.descriptors
        val list = ArrayList<Descriptor>(descriptors.size)
        for (descriptor in descriptors) {
            list.add(Descriptor(descriptor))
        }
        return list
    }

    override fun getInstanceId(): Int {
        return characteristic.instanceId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GattCharacteristicWrapper) {
            return false
        }
        if (characteristic != other.characteristic) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return characteristic.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder("{").append("uuid: " + getUuid())
        builder.append("instanceId: " + characteristic.instanceId)
            .append("permissions: " + characteristic.permissions)
            .append("properties: " + characteristic.properties)
            .append("writeType: " + characteristic.writeType)
        // A null value is formatted as an empty byte array, so toString works before any value is
        // set.
        val value: ByteArray? = characteristic.value
        return builder.append("value: " + ByteArrayFormatter.format(value ?: ByteArray(0)))
            .append("descriptors: " + getDescriptors())
            .append("}")
            .toString()
    }
}

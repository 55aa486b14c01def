/*
 * Pairs a receiver component with the data types it wants, and converts to and from the
 * ReceiverConfig proto so it can travel through a Parcel. getMessage reuses a proto that is built
 * lazily once, and CREATOR rebuilds an instance from the byte array read from the parcel.
 */
package unnamed

import android.content.ComponentName
import android.os.Parcel
import android.os.Parcelable

/**
 * Holds a component together with the data types it wants to receive.
 */
class DataTypeComponentInfo(
    val dataTypes: Set<DataType>,
    val componentName: ComponentName,
    val includeUserActivityState: Boolean
) : ProtoParcelable() {
    constructor(proto: ReceiverConfig): this(
        proto.dataTypesList.map(::DataType).toSet(),
        ComponentName(proto.packageName, proto.receiverClassName),
        proto.includeUserActivityState
    )

    /**
     * The check runs for both constructors, so a parsed proto with no data types also throws
     * IllegalArgumentException.
     */
    init {
        if (dataTypes.isEmpty()) {
            throw IllegalArgumentException("Must specify the desired data types.")
        }
    }

    private val proto by lazyUnsychronized {
        ReceiverConfig.newBuilder().apply {
            addAllDataTypes(this@DataTypeComponentInfo.dataTypes.map { dataType -> dataType.toProto() })
            packageName = componentName.packageName
            receiverClassName = componentName.className
            includeUserActivityState = this@DataTypeComponentInfo.includeUserActivityState
        }.build()
    }

    override fun getMessage(): ReceiverConfig = proto

    companion object {
        /**
         * Default implementation of [android.os.Parcelable.Creator].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DataTypeComponentInfo> = object : Parcelable.Creator<DataTypeComponentInfo> {
            // If the parcel holds no byte array, createByteArray gives null and no instance is
            // created.
            override fun createFromParcel(source: Parcel): DataTypeComponentInfo? = source.createByteArray()?.let {
                DataTypeComponentInfo(ReceiverConfig.parseFrom(it))
            }

            override fun newArray(size: Int): Array<DataTypeComponentInfo?> = arrayOfNulls(size)
        }
    }
}

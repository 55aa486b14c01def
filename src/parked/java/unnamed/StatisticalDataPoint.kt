/*
 * Holds the minimum, maximum and average of one data type over a time span, and converts to and
 * from a DataPointAggregate protobuf. The proto is built once, on first access. The Parcelable
 * CREATOR rebuilds an instance from the serialized bytes of that message. Times cross the proto as
 * epoch milliseconds, so any sub-millisecond part of an Instant is lost on a round trip.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

/**
 * A [DataPointBase] that represents aggregated samples. Corresponds to [DataPointAggregate].
 */
class StatisticalDataPoint(

    /**
     * Returns the start [Instant] of this data point.
     */
    val startTime: Instant,

    /**
     * Returns the end [Instant] of this data point.
     */
    val endTime: Instant,

    /**
     * Returns the [DataType] of this data point.
     */
    val dataType: DataType,

    /** Minimum value */
    val min: StatisticValue,

    /** Maximum value */
    val max: StatisticValue,

    /** Average value */
    val average: StatisticValue
) : DataPointBase(){

    /**
     * All inputs are vals, so the lazily built message stays consistent with the fields after it
     * is first read.
     */
    override val proto : ProtoMessage by lazy {
        DataPointAggregate.newBuilder().apply {
            statisticalDataPoint = DataPointAggregate.StatisticalDataPoint.newBuilder().apply {
                dataType = this@StatisticalDataPoint.dataType.toProto()
                // toEpochMilli throws ArithmeticException for an Instant too far out to fit in a
                // long of milliseconds.
                startTimeEpochMs = this@StatisticalDataPoint.startTime.toEpochMilli()
                endTimeEpochMs = this@StatisticalDataPoint.endTime.toEpochMilli()
                // Each StatisticValue converts itself, and createFromParcel rebuilds it from the
                // matching proto field.
                minValue = this@StatisticalDataPoint.min.toProto()
                maxValue = this@StatisticalDataPoint.max.toProto()
                avgValue = this@StatisticalDataPoint.average.toProto()
            }.build()
        }.build()
    }

    override fun toString(): String {
        return "StatisticalDataPoint(startTime=$startTime, endTime=$endTime, dataType=$dataType, min=$min, max=$max, average=$average)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticalDataPoint> = object : Parcelable.Creator<StatisticalDataPoint> {
            // Expects the parcel to hold the message as a single byte array and returns null when
            // none is present.
            override fun createFromParcel(source: Parcel): StatisticalDataPoint? {
                val bytes =  source.createByteArray()
                if (bytes != null) {
                    // Malformed bytes make parseFrom throw InvalidProtocolBufferException rather
                    // than return null.
                    val wrapper = DataPointAggregate.parseFrom(bytes)
                    return StatisticalDataPoint(
                        startTime = Instant.ofEpochMilli(wrapper.statisticalDataPoint.startTimeEpochMs),
                        endTime = Instant.ofEpochMilli(wrapper.statisticalDataPoint.endTimeEpochMs),
                        dataType = DataType(wrapper.statisticalDataPoint.dataType),
                        min = StatisticValue(wrapper.statisticalDataPoint.minValue),
                        max = StatisticValue(wrapper.statisticalDataPoint.maxValue),
                        average = StatisticValue(wrapper.statisticalDataPoint.avgValue)
                    )
                } else {
                    return null
                }

            }

            // Required by Parcelable.Creator; the slots start as null.
            override fun newArray(size: Int): Array<StatisticalDataPoint?> {
                return arrayOfNulls(size)
            }
        }
    }

}

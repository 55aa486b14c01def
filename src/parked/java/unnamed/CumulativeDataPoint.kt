/*
 * Sends a statistic's total over a time span across process boundaries as a Parcelable by way of
 * its DataPointAggregate proto. proto builds the message, and CREATOR parses the byte array back
 * into a new instance.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

class CumulativeDataPoint(
    val startTime: Instant,
    val endTime: Instant,
    val dataType: DataType,
    val total: StatisticValue
) : DataPointBase() {
    /**
     * Built once on first access and then reused; both instants are cut to epoch milliseconds, so
     * an Instant at 1.0015 s comes back from the parcel as 1.001 s.
     */
    override val proto: DataPointAggregate by lazy {
        DataPointAggregate.newBuilder()
            .setCumulativeDataPoint(
                DataPointAggregate.CumulativeDataPoint.newBuilder()
                    .setStartTimeEpochMs(startTime.toEpochMilli())
                    .setEndTimeEpochMs(endTime.toEpochMilli())
                    .setDataType(dataType.proto)
                    .setTotal(total.proto)
                    .build()
            )
            .build()
    }

    override fun toString() =
        "CumulativeDataPoint(startTime=$startTime, endTime=$endTime, dataType=$dataType, total=$total)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CumulativeDataPoint> = object : Parcelable.Creator<CumulativeDataPoint> {
            // Returns null when the parcel holds a null byte array.
            override fun createFromParcel(source: Parcel): CumulativeDataPoint? =
                source.createByteArray()?.let { DataPointAggregate.parseFrom(it) }?.let {
                    CumulativeDataPoint(
                        startTime = Instant.ofEpochMilli(it.cumulativeDataPoint.startTimeEpochMs),
                        endTime = Instant.ofEpochMilli(it.cumulativeDataPoint.endTimeEpochMs),
                        dataType = DataType(it.cumulativeDataPoint.dataType),
                        total = StatisticValue(it.cumulativeDataPoint.total)
                    )
                }

            override fun newArray(size: Int): Array<CumulativeDataPoint?> = arrayOfNulls(size)
        }
    }
}

/*
 * Stand-in for Health Services' PassiveMonitoringUpdate (androidx.health:health-services-client,
 * not served here): the batch of data points that passive monitoring broadcasts to the app's
 * receiver (action hs.passivemonitoring.DATA), carried in the intent as a parcel.
 */
package androidx.health.services.client.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class PassiveMonitoringUpdate implements Parcelable {

    public static final String EXTRA_KEY = "hs.passive_monitoring_update";

    private final List<DataPoint> dataPoints;

    public PassiveMonitoringUpdate(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    /** The update that the intent carries, or null if it carries none. */
    public static PassiveMonitoringUpdate fromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_KEY);
    }

    public void putToIntent(Intent intent) {
        intent.putExtra(EXTRA_KEY, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataPoints.size());
        for (DataPoint point : dataPoints) {
            dest.writeString(point.getDataType().getName());
            dest.writeDouble(point.getValue().asDouble());
        }
    }

    public static final Creator<PassiveMonitoringUpdate> CREATOR = new Creator<PassiveMonitoringUpdate>() {
        @Override
        public PassiveMonitoringUpdate createFromParcel(Parcel source) {
            int count = source.readInt();
            List<DataPoint> points = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                points.add(new DataPoint(new DataType(source.readString()), new Value(source.readDouble())));
            }
            return new PassiveMonitoringUpdate(points);
        }

        @Override
        public PassiveMonitoringUpdate[] newArray(int size) {
            return new PassiveMonitoringUpdate[size];
        }
    };
}

/* Stand-in for Google Fit's data types (see com.google.android.gms.fitness.Fitness). */
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {

    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public DataType getDataType() {
        // When empty, this gives step count, not its source's type.
        return dataPoints.isEmpty() ? DataType.AGGREGATE_STEP_COUNT_DELTA : dataPoints.get(0).getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}

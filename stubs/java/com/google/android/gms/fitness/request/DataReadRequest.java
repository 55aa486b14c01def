/* Stand-in for Google Fit's history requests (see com.google.android.gms.fitness.Fitness). */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private long startMillis;
        private long endMillis;

        /**
         * Aggregation and bucketing are dropped, so a read gives one bucket for the whole range,
         * unlike the library's per-period buckets.
         */
        public Builder aggregate(DataSource dataSource, DataType outputType) { return this; }

        public Builder bucketByTime(int duration, TimeUnit unit) { return this; }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() { return new DataReadRequest(startMillis, endMillis); }
    }
}

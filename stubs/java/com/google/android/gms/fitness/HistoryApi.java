/*
 * Stand-in for Google Fit's history API (see Fitness): reads the steps that the step counter
 * recorded.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class HistoryApi {

    /** One bucket with the steps counted in the request's time range. */
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        final long steps = StepHistory.INSTANCE.stepsBetween(
                request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS));
        final DataPoint point = new DataPoint(DataType.AGGREGATE_STEP_COUNT_DELTA, (int) steps);
        final DataSet set = new DataSet(Collections.singletonList(point));
        final Bucket bucket = new Bucket(Collections.singletonList(set));
        // Returns one finished bucket whatever bucketing was asked for, where the library queries
        // the Fit service asynchronously.
        return PendingResults.immediatePendingResult(
                new DataReadResult(new Status(CommonStatusCodes.SUCCESS), Collections.singletonList(bucket)));
    }
}

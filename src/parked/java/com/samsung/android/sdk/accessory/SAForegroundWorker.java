/*
 * Runs as a WorkManager background job: doWork hands the stored context and the job's input data
 * to p.a, then returns a new androidx.work.c.a.c_2 as its result.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SAForegroundWorker extends Worker {
    private static final String a = "[SA_SDK]SAForegroundWorker";
    private Context b;

    public SAForegroundWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.b = context;
    }

    @Override
    public androidx.work.c.a doWork() {
        p.a(this.b, getInputData());
        return new androidx.work.c.a.c_2();
    }
}

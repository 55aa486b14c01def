/*
 * Runs one battery sync as a WorkManager job, mapping BatterySync's success or failure result
 * directly to the worker's success or failure result.
 */
package com.ralvevan.facerrel.sync.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.BatterySync
import unnamed.FetchResult

class BatterySyncWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val appContext = context

    override fun doWork(): Result =
        when (BatterySync.sync(appContext)) {
            is FetchResult.Success -> Result.success()
            is FetchResult.Failure -> Result.failure()
        }
}

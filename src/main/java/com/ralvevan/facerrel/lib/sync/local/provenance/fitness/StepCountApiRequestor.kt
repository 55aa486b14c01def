package com.ralvevan.facerrel.lib.sync.local.provenance.fitness

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResult
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

class StepCountApiRequestor {

    /**
     * Creates a new instance of the Google Fitness API, returns null on failure.
     *
     * @param context  the associated [Context]
     * @return  the created `GoogleApiClient`
     */
    private fun createApiClient(context: Context): GoogleApiClient? {
        val apiClient = GoogleApiClient.Builder(context)
                .addApi(Fitness.HISTORY_API)
                .useDefaultAccount()
                .build()
        // blockingConnect blocks the calling thread until it connects or fails, so this must not
        // run on the main thread.
        val connectionResult: ConnectionResult? = apiClient.blockingConnect()
        // A null result falls through to the end, and the client is returned without a confirmed
        // connection.
        if (connectionResult != null && !connectionResult.isSuccess) {
            // Attempt to resolve the connection error if possible in the current context.
            if (connectionResult.hasResolution()) {
                (context as? Activity)?.let { activityContext ->
                    try {
                        // Resolution is only tried when the context is an Activity, and the result
                        // arrives in its onActivityResult with request code 1. This call still
                        // returns null, so a resolved connection only helps on a later request.
                        connectionResult.startResolutionForResult(activityContext, 0x1)
                    } catch (e: IntentSender.SendIntentException) {
                        // ignore
                    }
                }
            }

            // Log the result of the failed connection attempt.
            Log.e(StepCountApiRequestor::class.java.simpleName,
                    "Unable to connect to Google Fitness API, " +
                            "status code was: [${connectionResult.errorCode}] with " +
                            "message [${connectionResult.errorMessage}]")

            // The caller treats null as not connected and reports 0 steps.
            return null

        } else if (connectionResult != null) {
            // Log the result of the successful connection attempt.
            Log.d(StepCountApiRequestor::class.java.simpleName,
                    "Connected to Google Fitness API successfully.")
        }
        return apiClient

    }

    /**
     * Requests step count data for the current day from Google Fit
     *
     * @param   context the caller's [Context]
     * @return  the current day's step count
     */
    fun requestStepCount(context: Context): Int {

        // Create the local step count to keep track.
        var stepCount = 0

        // Connect to the Fitness API before requesting step count data.
        val fitnessApiClient: GoogleApiClient? = createApiClient(context)

        // Ensure we successfully connected to the fitness API before
        // proceeding...
        fitnessApiClient?.let {
            // The finally block disconnects the client even if building the request, reading or
            // awaiting throws.
            try {
                // Assemble a request to read step count data for the past ~24 hours.
                val dataSource = DataSource.Builder()
                    .setAppPackageName("com.google.android.gms")
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .build()
                // getMaximum gives hour 23 and minute 59, while seconds and milliseconds keep
                // their current values. At 10:15:30 the end becomes 23:59:30 today, and the start
                // is 23:59:30 yesterday.
                val now = GregorianCalendar()
                now.set(Calendar.HOUR_OF_DAY,
                    now.getMaximum(Calendar.HOUR_OF_DAY))
                now.set(Calendar.MINUTE,
                    now.getMaximum(Calendar.MINUTE))
                val end = now.timeInMillis
                val start = end - TimeUnit.DAYS.toMillis(1)
                // A one-day bucket over a one-day range collapses the aggregate into a single
                // daily total.
                val request =
                    DataReadRequest.Builder()
                        .aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(start, end, TimeUnit.MILLISECONDS)
                        .build()

                // Read synchronously from the data source.
                Fitness.HistoryApi.readData(fitnessApiClient, request)
                    ?.let { pendingResult ->
                        val result: DataReadResult = pendingResult.await(
                            30,
                            TimeUnit.SECONDS
                        )
                        // A read that fails or times out within 30 seconds takes the non-success
                        // branch and leaves the count at 0.
                        result.status.let { status ->
                            // Log data retrieval status.
                            if (status.isSuccess) {
                                // Derive a local step-count from the request result.
                                if (result.buckets.isNotEmpty()) {
                                    // Buckets are preferred, and raw data sets are read only when
                                    // no buckets came back. Every field of every point is added,
                                    // so extra numeric fields would inflate the total.
                                    for (bucket in result.buckets) {
                                        for (dataSet in bucket.dataSets) {
                                            for (dataPoint in dataSet.dataPoints) {
                                                for (field in dataPoint.dataType.fields) {
                                                    stepCount += dataPoint.getValue(field).asInt()
                                                }
                                            }
                                        }
                                    }
                                } else if (result.dataSets.isNotEmpty()) {
                                    for (dataSet in result.dataSets) {
                                        for (dataPoint in dataSet.dataPoints) {
                                            for (field in dataSet.dataType.fields) {
                                                stepCount += dataPoint.getValue(field).asInt()
                                            }
                                        }
                                    }
                                }

                                // Log a successful step count retrieval event.
                                Log.d(
                                    StepCountApiRequestor::class.java.simpleName,
                                    "Successfully retrieved step count [$stepCount] " +
                                            "from [${result.buckets.size}] buckets " +
                                            "and [${result.dataSets.size}] data sets."
                                )

                            } else {
                                // Failure is only logged, and the caller gets 0, which cannot be
                                // told apart from a day with no steps.
                                Log.w(
                                    StepCountApiRequestor::class.java.simpleName,
                                    "Failed to retrieve step count; status code " +
                                            "[${status.statusCode}] with message " +
                                            "[${status.statusMessage}]"
                                )
                            }
                        }
                    }
            }
            finally {
                // Disconnect from the Fitness API before returning.
                it.disconnect()
            }
        }

        // Return the local step count derived from the retrieved data.
        return stepCount
    }
}

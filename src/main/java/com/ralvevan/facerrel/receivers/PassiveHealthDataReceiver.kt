/*
 * Takes passive-monitoring broadcasts from Health Services and walks each data point in the
 * update. It writes the daily step count and any positive heart rate into PrefStore as decimal
 * strings under their PrefKey entries.
 */
package com.ralvevan.facerrel.receivers

import storage.KeyBuilder
import storage.PrefKey
import storage.PrefStore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.PassiveMonitoringUpdate

class PassiveHealthDataReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action == "hs.passivemonitoring.DATA") {
            //Extract the PassiveMonitoringUpdate container from the broadcast intent
            val update = PassiveMonitoringUpdate.fromIntent(intent)
            // When the intent holds no update, the result is null and nothing is written.
            update?.let {
                //Extract data points from the container
                val dataPoints = it.dataPoints
                dataPoints.toString()
                for(dataPoint in dataPoints) {
                    //Store daily step count
                    if (dataPoint.dataType == DataType.DAILY_STEPS) {
                        // Each matching point overwrites the stored value, so when there are
                        // several step points the last one in the list wins.
                        PrefStore.put(context, KeyBuilder.build(PrefKey.STEPS, dataPoint.value.asLong().toString()))
                    }
                    //Store heart rate
                    if (dataPoint.dataType == DataType.HEART_RATE_BPM)
                    {
                        // The double is truncated toward zero, so 72.9 bpm is stored as 72, and
                        // 0.6 becomes 0, which the check below discards.
                        val heartRate = dataPoint.value.asDouble().toLong()

                        if(heartRate > 0)
                        {
                            PrefStore.put(context, KeyBuilder.build(PrefKey.HEART_RATE, heartRate.toString()))
                        }
                        else
                        {
                            Log.w("PassiveHealthDataReceiver", "Received heart rate <=0 from WHS. Discarding data point")
                        }
                    }
                }
            }
        }
    }
}

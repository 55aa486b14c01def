package com.ralvevan.facerrel.lib.api.sensor.fitness

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.time.Instant
import unnamed.DataPointValues
import unnamed.HealthDataType
import unnamed.PassiveUpdate

/**
 * Receives passive monitoring broadcasts and updates [FitnessStore.fitnessState].
 */
class FitnessBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only this action is handled; other actions and intents with no update extra return
        // without changing state.
        val filteredIntent = intent?.takeIf {
            it.action == "hs.passivemonitoring.DATA"
        } ?: return
        val data: PassiveUpdate = filteredIntent.getParcelableExtra("hs.passive_monitoring_update") ?: return
        val old: FitnessState? = FitnessStore.fitnessState.cache.state.load()
        // heartRate is the largest positive heart-rate point in the batch; for example, 0, 72 and
        // 80 give 80. With none, the previous value or 0 is kept. createdAt is the receipt time.
        val new = FitnessState(
            heartRate = data.dataPoints.filter {
                it.dataType == HealthDataType.HEART_RATE
            }.mapNotNull { DataPointValues.asLong(it) }.filter { it > 0 }.maxOfOrNull { it.toInt() } ?: old?.heartRate ?: 0,
            invisCompHeartRate = old?.invisCompHeartRate ?: 0,
            accuracy = old?.accuracy ?: 0,
            createdAt = Instant.now()
        )
        FitnessState.Defaults::class.java.simpleName
        data.dataPoints.joinToString(", ") { "${it.dataType.name}:${DataPointValues.asLong(it) ?: "null"}" }
        new.toString()
        FitnessStore.fitnessState.set(new)
    }
}

/*
 * Turns Health Services passive-monitoring broadcasts into a new FitnessState and pushes it onto
 * the shared FitnessStore.fitnessState subject. Only the heart rate comes from the update; the
 * other fields are carried over from the current state, and createdAt is set to the time of
 * receipt.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.PassiveMonitoringUpdate
import java.time.Instant

/**
 * Receives passive monitoring broadcasts and updates [FitnessStore.fitnessState].
 */
class FitnessBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and intents with any other action are dropped before the update is parsed.
        val filteredIntent = intent?.takeIf {
            it.action == "hs.passivemonitoring.DATA"
        } ?: return
        val data: PassiveMonitoringUpdate = PassiveMonitoringUpdate.fromIntent(filteredIntent) ?: return
        val old: FitnessState? = FitnessStore.fitnessState.value
        val new = FitnessState(
            heartRate = data.dataPoints.filter {
                // The highest positive reading wins: readings of 72.6 and 80.2 truncate to 72 and
                // 80, giving 80. With no positive reading, the previous rate is kept, or 0 if
                // there is none.
                it.dataType == DataType.HEART_RATE_BPM
            }.map { it.value.asDouble().toLong() }.filter { it > 0 }.maxOfOrNull { it.toInt() } ?: old?.heartRate ?: 0,
            invisCompHeartRate = old?.invisCompHeartRate ?: 0,
            accuracy = old?.accuracy ?: 0,
            createdAt = Instant.now()
        )
        FitnessState.Defaults::class.java.simpleName
        data.dataPoints.joinToString(", ") { "${it.dataType.name}:${it.value}" }
        new.toString()
        FitnessStore.fitnessState.onNext(new)
    }
}

/*
 * On every emission, stops the subscription task's sampling and then registers its controller for
 * passive updates again, ignoring the emitted value.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

class FitnessDisposeAction(
    val receiver: FitnessSensor.FitnessSubscriptionTask
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        receiver.stopSampling()
        receiver.controller.registerForPassiveUpdates()
    }
}

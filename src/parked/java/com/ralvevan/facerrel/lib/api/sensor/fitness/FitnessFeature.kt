/*
 * Connects FitnessSensor to the ApiSubscription lifecycle. subscribeApi sends values from the
 * observable stored under the default sensor delay key to FitnessValueUpdater. It also sends
 * shared timeout timestamps, delayed by five TIMEOUT_UNITs, to FitnessTimeoutHandler. initialize
 * pushes the current time into that timeout stream. The enabled flag and the timeout streams live
 * in the companion, so every instance shares them, and the feature starts disabled.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AndroidContextProvider
import unnamed.AndroidContextProviderImpl
import unnamed.ApiSubscription
import unnamed.BackpressureStrategy
import unnamed.FitnessTimeoutHandler
import unnamed.FitnessValueUpdater
import unnamed.FlowSource
import unnamed.FlowableWrapper
import unnamed.ObservableRegistry
import unnamed.PublishEmitter
import unnamed.SensorDelays
import unnamed.addTo
import unnamed.subscribeFlowable
import unnamed.subscribeObservable

class FitnessFeature(
    feedSession: FlowSource,
    hostName: String
) : ApiSubscription<FitnessSensor>(feedSession, hostName) {

    override fun isActive(): Boolean =
        enabled.get()

    override fun setActive(active: Boolean) {
        enabled.set(active)
        onActiveChanged()
    }

    override fun initialize(androidContextProvider: AndroidContextProvider) {
        super.initialize(androidContextProvider)
        // Each initialize publishes the current wall-clock time, which reaches any delayed timeout
        // subscription set up in subscribeApi.
        timeoutSubject
            .emit(
                System.currentTimeMillis()
            )
    }

    override fun createApi(androidContextProvider: AndroidContextProviderImpl): FitnessSensor =
        FitnessSensor()

    override fun subscribeApi(api: FitnessSensor, androidContextProvider: AndroidContextProviderImpl)
            : FitnessSensor {
        super.subscribeApi(api, androidContextProvider)

        val key = SensorDelays.default.value
        val valueUpdater = FitnessValueUpdater(
            this,
            androidContextProvider
        )
        // If nothing is stored under the key, the chain yields null and no value subscription is
        // added.
        ObservableRegistry.instance.store.observe(key)
            ?.let { observable -> api.subscribeObservable(observable, valueUpdater) }
            ?.addTo(subscription)

        val timeoutHandler = FitnessTimeoutHandler(
            this,
            androidContextProvider
        )
        // For example, a timestamp emitted at time t reaches timeoutHandler at t plus five units.
        val delayedTimeout = FlowableWrapper(sharedTimeout)
            .delay(5L, ApiSubscription.TIMEOUT_UNIT)
        api.subscribeFlowable(delayedTimeout, timeoutHandler)
            .addTo(subscription)

        return api
    }

    override fun start(androidContextProvider: AndroidContextProvider) {
        val api: FitnessSensor =
            apiReference.get()
            ?: return
        // start is skipped while the task is not ready, but stop below always runs on its own
        // fresh connection.
        api.connection(androidContextProvider.androidContext)
            .takeIf { task ->
                task.ready
            }
            ?.start()
    }

    override fun stop(androidContextProvider: AndroidContextProvider) {
        val api: FitnessSensor =
            apiReference.get()
            ?: return
        api.connection(androidContextProvider.androidContext)
            .stop()
    }

    companion object {
        val enabled = AtomicBoolean(false)

        val timeoutSubject = PublishEmitter<Long>()
        /**
         * publish().refCount() shares one upstream subscription to the emitter among all
         * subscribers. LATEST keeps only the newest timestamp when a consumer lags.
         */
        val sharedTimeout = FlowableWrapper(timeoutSubject.flow(BackpressureStrategy.LATEST))
            .publish()
            .refCount()
    }
}

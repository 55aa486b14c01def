/*
 * Connects a battery API to the ApiSubscription lifecycle. createApi builds the API from the
 * Android context. subscribeApi requests each permission listed by BatteryApi, registers each
 * request with the feature's subscription, and then runs a permission check over the same list.
 * start and stop act on a connection built around a ScopedContext, and both do nothing until
 * apiReference holds an API. The on/off flag is a companion AtomicBoolean, so every BatteryFeature
 * shares one state, and it starts enabled.
 */
package com.ralvevan.facerrel.lib.api.local.battery

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AndroidContextProvider
import unnamed.AndroidContextProviderImpl
import unnamed.ApiSubscription
import unnamed.BatteryPermissionUpdater
import unnamed.FlowSource
import unnamed.PermissionChecker
import unnamed.ScopedContext
import unnamed.addTo
import unnamed.requestPermission

class BatteryFeature(
    feedSession: FlowSource,
    hostName: String
)
    : ApiSubscription<BatteryApi>(feedSession, hostName) {

    override fun isActive(): Boolean =
        enabled.get()

    override fun setActive(active: Boolean) {
        enabled.set(active)
        onActiveChanged()
    }

    override fun createApi(androidContextProvider: AndroidContextProviderImpl): BatteryApi =
        BatteryApi.factory(
            androidContextProvider.androidContext
        )

    override fun subscribeApi(api: BatteryApi, androidContextProvider: AndroidContextProviderImpl)
            : BatteryApi {
        super.subscribeApi(api, androidContextProvider)
        for (p in BatteryApi.permissions) {
            // Each permission gets its own updater bound to that permission and to the context
            // provider, so updates are reported per permission.
            api.requestPermission(
                p,
                BatteryPermissionUpdater(
                    this,
                    p,
                    androidContextProvider
                )
            ).addTo(subscription)
        }
        // Runs only after every request above has been registered, using the same permission list.
        PermissionChecker.check(
            androidContextProvider.androidContext,
            BatteryApi.permissions
        )
        return api
    }

    override fun start(androidContextProvider: AndroidContextProvider) {
        val api: BatteryApi =
            apiReference.get()
            ?: return
        // A new connection is built on every call, so stop works on a different connection object
        // from the one start used, built with the same arguments.
        api.connection(ScopedContext(androidContextProvider.androidContext, 6))
            .start()
    }

    override fun stop(androidContextProvider: AndroidContextProvider) {
        val api: BatteryApi =
            apiReference.get()
            ?: return
        api.connection(ScopedContext(androidContextProvider.androidContext, 6))
            .stop()
    }

    companion object {
        /**
         * Shared by all instances; changing it through any feature changes isActive for all of
         * them.
         */
        val enabled = AtomicBoolean(true)
    }
}

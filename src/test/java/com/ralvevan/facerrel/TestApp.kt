package com.ralvevan.facerrel

import android.os.AsyncTask
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.squareup.picasso.PicassoProvider
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import unnamed.FeatureFlagChecker
import unnamed.FeatureFlagGate
import unnamed.FeatureFlags
import unnamed.PhoneSyncListener
import java.util.concurrent.Executor

/**
 * App as Robolectric starts it for each test (robolectric.properties). koin-compose keeps the first
 * Koin's root scope as its CompositionLocal default for the whole JVM, and App stops that Koin when a
 * test ends; so each start points those defaults at its own Koin, as a device's one start does.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class TestApp : App() {
    override fun onCreate() {
        // A device's runtime gives each process a last handler for uncaught exceptions. Mixpanel, made with the first
        // analytics event, puts its own in front of it and ends the process when it finds none behind; so that a stray
        // thread's exception in one test doesn't end the whole run, this JVM's last handler prints it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
        // Android names the app's process after its package when the manifest names none (WorkManager
        // starts during App's start and schedules only in that process).
        applicationInfo.processName = packageName
        // WorkManager, the start-up initializer and the in-process broadcast bus keep the first app that made
        // them in statics; each test's app starts its own.
        for ((type, fields) in listOf(WorkManagerImpl::class.java to listOf("sDelegatedInstance", "sDefaultInstance"),
            AppInitializer::class.java to listOf("sInstance"), LocalBroadcastManager::class.java to listOf("mInstance"))) {
            for (field in fields) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // So does AsyncTask's queue of execute(): a task that an earlier test's app left waiting would hold up this app's.
        AsyncTask::class.java.getMethod("setDefaultExecutor", Executor::class.java).invoke(null,
            Class.forName("android.os.AsyncTask\$SerialExecutor").getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        // The phone's sync listener is made over the app of the first sync service that starts; this app's services make their own.
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
        super.onCreate()
        // A device starts the manifest's providers with the process (Picasso takes the app context from its own).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "$packageName.com.squareup.picasso")
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        holder.set(LocalKoinScope, LazyValueHolder { GlobalContext.get().scopeRegistry.rootScope })
        holder.set(LocalKoinApplication, LazyValueHolder { GlobalContext.get() })
        // The feature flag objects keep the checker of the first Koin (and its app's preferences) in a lazy:
        // each start hands them this Koin's.
        for ((owner, name) in listOf(FeatureFlags to "lazyService", FeatureFlagGate to "featureFlags\$delegate")) {
            val lazy = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(null)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(lazy, GlobalContext.get().get<FeatureFlagChecker>())
        }
    }
}

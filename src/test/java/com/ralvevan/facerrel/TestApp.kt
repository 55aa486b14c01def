package com.ralvevan.facerrel

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext

/**
 * App as Robolectric starts it for each test (robolectric.properties). koin-compose keeps the first
 * Koin's root scope as its CompositionLocal default for the whole JVM, and App stops that Koin when a
 * test ends; so each start points those defaults at its own Koin, as a device's one start does.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class TestApp : App() {
    override fun onCreate() {
        super.onCreate()
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        holder.set(LocalKoinScope, LazyValueHolder { GlobalContext.get().scopeRegistry.rootScope })
        holder.set(LocalKoinApplication, LazyValueHolder { GlobalContext.get() })
    }
}

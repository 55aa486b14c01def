/*
 * Reports whether the system animator duration scale is zero. An observer on the application's
 * content resolver updates a remembered state when the setting changes, so callers recompose. The
 * observer is registered only while the composable is in composition.
 */
package com.ralvevan.facerrel.ui.compose.aicreation

import android.content.ContentResolver
import android.database.ContentObserver
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun isAnimationDisabled(): Boolean {
    val resolver = LocalContext.current.applicationContext.contentResolver
    // The state is read once per resolver, and the observer keeps it current afterwards.
    val disabled = remember(resolver) {
        mutableStateOf(isAnimatorScaleZero(resolver))
    }
    DisposableEffect(resolver) {
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                disabled.value = isAnimatorScaleZero(resolver)
            }
        }
        resolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            observer,
        )
        // Leaving composition unregisters the observer, so it does not outlive the screen.
        onDispose { resolver.unregisterContentObserver(observer) }
    }
    return disabled.value
}

// True when the system animator duration scale is set to zero (animations turned off).
fun isAnimatorScaleZero(resolver: ContentResolver): Boolean =
    Settings.Global.getFloat(
        resolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f,
    ) == 0f

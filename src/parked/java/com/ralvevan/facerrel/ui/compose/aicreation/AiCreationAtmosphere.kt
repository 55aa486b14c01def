/*
 * Hosts AiCreationFieldView, an Android view, inside Compose and passes it a Presentation built
 * from the caller's flags, lifecycle state and motion settings. AiCreationAtmosphere wraps
 * AiCreationShader, clipping it to its bounds and hiding it from accessibility. The shader tracks
 * whether the lifecycle is resumed. It fades a gradient backdrop that is opaque only while working
 * with reduceMotion, and stacks the view over that backdrop. A new Presentation is built on each
 * recomposition and assigned to the view in update, and the view is released when Compose discards
 * it.
 */
package com.ralvevan.facerrel.ui.compose.aicreation

import android.content.ContentResolver
import android.database.ContentObserver
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.withContext

@Composable
fun AiCreationAtmosphere(
    working: Boolean,
    completed: Boolean,
    visible: Boolean,
    modifier: Modifier,
) {
    AiCreationShader(
        working = working,
        completed = completed,
        visible = visible,
        modifier = modifier
            .graphicsLayer { clip = true }
            .clearAndSetSemantics { },
    )
}

@Composable
fun AiCreationShader(
    working: Boolean,
    completed: Boolean,
    visible: Boolean,
    modifier: Modifier,
    reduceMotion: Boolean = false,
    motionSpeed: Float = 1f,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle, so a new owner gets fresh state; it is seeded from the current state
    // so the first frame is right before any event arrives.
    val resumed = remember(lifecycleOwner.lifecycle) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    DisposableEffect(lifecycleOwner.lifecycle) {
        // Reads currentState instead of decoding the event, so every transition sets the flag from
        // one rule.
        val observer = LifecycleEventObserver { _, _ ->
            resumed.value = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val systemAnimationDisabled = isAnimationDisabled()
    // Starts at its target value, so composing with working and reduceMotion already true shows
    // the backdrop at once instead of fading it in.
    val backdropAlpha = remember { Animatable(if (working && reduceMotion) 1f else 0f) }
    // Restarts when any key changes, and animateTo starts from the current alpha, so an
    // interrupted fade continues from where it stopped.
    LaunchedEffect(working, reduceMotion, systemAnimationDisabled) {
        // Runs at normal speed regardless of the system animator duration scale.
        withContext(object : MotionDurationScale {
            override val scaleFactor: Float
                get() = 1f
        }) {
            backdropAlpha.animateTo(
                targetValue = if (working && reduceMotion) 1f else 0f,
                animationSpec = tween(
                    durationMillis = if (systemAnimationDisabled) 150 else 650,
                    easing = CubicBezierEasing(0f, 0f, 0.58f, 1f),
                ),
            )
        }
    }
    val presentation = AiCreationFieldView.Presentation(
        working,
        completed,
        visible && resumed.value,
        systemAnimationDisabled,
        reduceMotion,
        motionSpeed,
    )
    Box(modifier = modifier.drawWithContent { drawContent() }) {
        Box(
            Modifier
                .matchParentSize()
                .graphicsLayer { alpha = backdropAlpha.value }
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0.04f, 0.12f, 0.25f),
                            Color(0.25f, 0.12f, 0.43f),
                        ),
                    ),
                ),
        )
        // The factory creates the view once, and update reassigns presentation whenever this
        // content recomposes.
        AndroidView(
            factory = { context -> AiCreationFieldView(context) },
            modifier = Modifier.matchParentSize(),
            onRelease = { it.release() },
            update = { it.presentation = presentation },
        )
    }
}

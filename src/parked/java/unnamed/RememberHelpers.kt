package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

/** Remembers an animation state of [holder] for the given values and spec. */
@Composable
fun rememberSharedState(
	holder: TransitionHolder,
	initialValue: Float,
	targetValue: Float,
	constructor: FactoryKey
): TransitionHolder.AnimationState<Float> {
	// Created once; later changes to the values or constructor do not replace this state.
	val obj = remember { holder.AnimationState(initialValue, targetValue, constructor) }
	// Rebuilt when the values or constructor change, and applied after each successful composition.
	val ref = remember(initialValue, targetValue, constructor) { UpdateStateValues(initialValue, obj, targetValue, constructor) }
	SideEffect(ref)
	// Rebuilt when holder changes; the effect is tied to obj.
	val effect = remember(holder) { RegisterState(holder, obj) }
	DisposableEffect(obj, effect)
	return obj
}

/** Remembers a [TransitionHolder] and runs it in the current composition. */
@Composable
inline fun rememberHolder(): TransitionHolder = remember { TransitionHolder() }.apply { runAnimations() }

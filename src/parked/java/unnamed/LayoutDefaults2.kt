/*
 * Holds a ready-made empty lazy layout result and a composable helper that remembers default
 * ConfigData. EMPTY_LAYOUT is built once in init around a zero-size MeasureResult.
 * rememberDefaultState caches its state factory in the composer before handing it to
 * rememberSaveable.
 */
package unnamed

import kotlin.collections.emptyMap
import kotlin.collections.emptyList
import kotlin.coroutines.EmptyCoroutineContext

object LayoutDefaults {
    @JvmField
    val EMPTY_LAYOUT: LazyMeasureResult

    @JvmStatic
    fun rememberDefaultState(composer: Composer?): ConfigData {
        val inputs = arrayOfNulls<Any>(0)
        val saver = ConfigData.Saver
        // A null composer throws NullPointerException here.
        val invalid = composer!!.changed(0) or composer.changed(0)
        var factory = composer.rememberedValue()
        // create and remember the initial state only when nothing is cached yet
        if (invalid || factory === Composer.Empty) {
            factory = StateInitializer(0)
            composer.updateRememberedValue(factory)
        }
        return Saveables.rememberSaveable(inputs, saver, factory as Function0<*>, composer, 0) as ConfigData
    }

    init {
        // Zero width and height, no alignment lines and a placeChildren that does nothing, so this
        // result places no content.
        val emptyResult: MeasureResult = object : MeasureResult {
            override val alignmentLines: Map<AlignmentLine, Int> = emptyMap()

            override val height: Int
                get() = 0

            override val width: Int
                get() = 0

            override fun placeChildren() {

            }
        }

        // Assigned in init, so the value exists as soon as the object is first accessed.
        EMPTY_LAYOUT = LazyMeasureResult(
            null,
            0,
            false,
            0.0f,
            emptyResult,
            0.0f,
            false,
            CoroutineScopes.create(EmptyCoroutineContext),
            Densities.create(),
            ConstraintsMath.pack(0, 0, 15),
            emptyList(),
            0,
            0,
            0,
            Orientation.Vertical, 0, 0)
    }
}

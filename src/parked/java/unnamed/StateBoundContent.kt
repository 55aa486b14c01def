/*
 * Composable that remembers a coroutine scope, a CarouselScrollState and factory, reset and update
 * callbacks across recompositions, then passes them with sinkContext to oo.b. The caller's change
 * bits in changed are widened into dirtyFlags, so the whole body can be skipped when nothing
 * relevant changed. Only the update callback is rebuilt when its inputs change. A restart lambda
 * is registered at the end so the composable can run again with the same arguments.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

fun StateBoundContent(sinkContext: tL1, modifier: Boolean, content: Function1<*, *>, composer: o30, changed: Int) {
    var modifier = modifier
    val composerImpl: w30 = composer.h(1843357976)
    // Collect which arguments changed since the last composition
    val dirty = if ((changed and 6) == 0) (if (composerImpl.L(sinkContext)) 4 else 2) or changed else changed
    var dirtyFlags = (if ((changed and 0x180) == 0) dirty or 0xb0 else dirty or 0x30) or 0xc00
    if ((changed and 0x6000) == 0) {
        dirtyFlags = dirtyFlags or if (composerImpl.z(content)) 16384 else 8192
    }
    // 9362 is 0x2492: every group masked by 0x2493 holds 2, the unchanged value set above, so if
    // composerImpl.i() also agrees, the body is skipped through F.
    if ((dirtyFlags and 0x2493) == 9362 && composerImpl.i()) {
        composerImpl.F()
    } else {
        composerImpl.w0()
        val flags: Int
        // Bit 1 with c0 false keeps the caller's modifier; any other case forces modifier to true.
        // Both paths clear the 0x380 group.
        if ((changed and 1) != 0 && !composerImpl.c0()) {
            composerImpl.F()
            flags = dirtyFlags and 0x380.inv()
        } else {
            flags = dirtyFlags and 0x380.inv()
            modifier = true
        }
        composerImpl.V()
        val empty = o30.a.a
        var scopeHolder = composerImpl.x()
        // x returns the stored slot value or the o30.a.a marker when none is stored; q stores a
        // new value, so each block like this runs only while its slot is empty.
        if (scopeHolder === empty) {
            val scope = Vt0.i(EmptyCoroutineContext, composerImpl)
            val canceller = g40(scope)
            composerImpl.q(canceller)
            scopeHolder = canceller
        }
        val carouselState = (scopeHolder as g40).a
        var stateHolder = composerImpl.x()
        if (stateHolder === empty) {
            val state = CarouselScrollState(carouselState)
            stateHolder = state
            state.startIndex = -1
            state.endIndex = -1
            composerImpl.q(stateHolder)
        }
        val onLayout = stateHolder as CarouselScrollState
        var factoryHolder = composerImpl.x()
        if (factoryHolder === empty) {
            factoryHolder = CreateViewLambda(14)
            composerImpl.q(factoryHolder)
        }
        val staticSubtree = factoryHolder as Function1<*, *>
        var resetHolder = composerImpl.x()
        if (resetHolder === empty) {
            resetHolder = ResetViewLambda(11)
            composerImpl.q(resetHolder)
        }
        val unboundedIntrinsicWidthInfo = resetHolder as Function1<*, *>
        // The update callback is recreated when any of its inputs changed
        val invalid = ((0xe000 and flags) == 16384) or composerImpl.z(onLayout) or composerImpl.e(0L) or
            ((flags and 0x70) == 32) or ((flags and 0x1c00) == 2048)
        var carouselTouchInput = composerImpl.x()
        // A rebuild on either condition means the stored callback always holds the current
        // onLayout, content and modifier.
        if (invalid || carouselTouchInput === empty) {
            carouselTouchInput = UpdateViewLambda(onLayout, content, modifier)
            composerImpl.q(carouselTouchInput)
        }
        oo.b(
            staticSubtree,
            sinkContext,
            unboundedIntrinsicWidthInfo,
            null,
            carouselTouchInput as Function1<*, *>,
            composerImpl,
            ((flags shl 3) and 0x70) or 0x186,
            8
        )
    }
    val restartScope = composerImpl.W()
    if (restartScope != null) {
        // The restart lambda keeps the original changed value, not the computed flags.
        restartScope.d = StateBoundContentRestart(sinkContext, modifier, content, changed)
    }
}

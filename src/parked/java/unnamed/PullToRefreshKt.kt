/*
 * Composable pull-to-refresh wrapper that keeps a boolean state and a coroutine scope across calls
 * and builds the callback handed to PullRefreshLayouts.refreshBox. The state from
 * ComponentFactory4.createState(false) supplies enabled. Together with the refresh state from
 * rememberRefreshState, it also feeds DF0 and GF0.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

fun PullToRefresh(onRefresh: () -> Unit, refreshDelay: Long, content: RefreshContent, interfaz: Composer?, changed: Int) {
    var refreshDelay2 = refreshDelay
    val composer = interfaz!!.h(1740695336)
    // The refreshDelay slot always gets 48, so only onRefresh is checked, with z picking 4 or 2.
    val dirty = changed or (if (composer.z(onRefresh)) 4 else 2) or 48
    if ((dirty and 147) == 146 && composer.i()) {
        composer.F()
    } else {
        composer.M(683366653)
        var remembered = composer.x()
        val empty = Composer.Companion.Empty
        if (remembered === empty) {
            remembered = ComponentFactory4.createState(false)
            composer.q(remembered)
        }
        val sg = remembered as ClickHandlerFactory
        composer.U(false)
        val fd = PullRefreshLayouts.rememberRefreshState(composer)
        var remembered2 = composer.x()
        if (remembered2 === empty) {
            remembered2 = EffectScopes.createCoroutineScope(EmptyCoroutineContext, composer)
            composer.q(remembered2)
        }
        val scope = remembered2 as CoroutineScope2
        val enabled = sg.getValue() as Boolean
        composer.M(683373170)
        // DF0 is rebuilt when the onRefresh bits equal 4, when z is true for the scope, when L is
        // true for the refresh state, or when x returns Empty. Example: changed 0 with
        // z(onRefresh) true gives bits of 4.
        val invalid = ((dirty and 14) == 4) or composer.z(scope) or composer.L(fd)
        var remembered3 = composer.x()
        if (invalid || remembered3 === empty) {
            // The refreshDelay argument is not read here: DF0 always gets 500L. refreshDelay2 then
            // becomes 500, so EF0 sees 500 after a full run but the caller's value after a skipped
            // run.
            val df = DF0(onRefresh, scope, sg, 500L, fd)
            composer.q(df)
            remembered3 = df
        }
        val function0 = remembered3 as () -> Unit
        composer.U(false)
        PullRefreshLayouts.refreshBox(enabled, function0, null, fd, null, InvalidationUtils.obtainStateHolder(1743371585, GF0(fd, sg), composer), InvalidationUtils.obtainStateHolder(-79815678, PullToRefreshBoxContent(content), composer), composer, 1769472)
        refreshDelay2 = 500L
    }
    val scopeUpdateScope = composer.W() ?: return
    scopeUpdateScope.d = EF0(onRefresh, refreshDelay2, content, changed)
}

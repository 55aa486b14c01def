/*
 * Casts the argument to a setting and feeds it values from AppEvents.updates mapped by
 * ValueMapper(1), sending errors to RxErrorHandler.
 */
package unnamed

import kotlin.Unit

class TimezoneSubscriber(val viewModel: ScopedNode) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val timezone = p1 as ScopeUtils.Setting
        val disposable = KR0(AppEvents.updates, ValueMapper(1)).h(timezone::set, RxErrorHandler::onRxError)
        // Tying the subscription to viewModel's disposables ends it with that scope.
        RxExtensions.addTo(disposable, viewModel.disposables)
        return Unit
    }
}

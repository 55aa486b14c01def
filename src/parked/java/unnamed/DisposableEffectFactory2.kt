/*
 * Effect body that builds a StateLifecycleObserver of type 1 from observer and secondState and
 * hands it to owner.a. It returns a LifecycleObserverDisposable carrying owner, that lifecycle
 * observer, observer and thridState.
 */
package unnamed

class DisposableEffectFactory2(
    val owner: Lifecycle,
    val observer: WatchboxRootViewModel,
    val secondState: MutableValueState<Any?>,
    val thridState: MutableValueState<Any?>
) : Function1<PopupScope, Any?> {
    override fun invoke(scope: PopupScope): Any {
        val lifecycleObserver = StateLifecycleObserver(1, this.observer, this.secondState)
        this.owner.a(lifecycleObserver)
        return LifecycleObserverDisposable(this.owner, lifecycleObserver, this.observer, this.thridState)
    }


}

/*
 * Coroutine body that combines five flows into one stream of InternalStateUpdate values through
 * DrawerDataMapper, then collects that stream with DrawerStateCollector, which pushes each result
 * into the view model's UI state. The first run, at label 0, builds this pipeline and suspends in
 * ZH.i. A resume at label 1 only checks the result and returns Unit.
 */
package unnamed

@Se0(c = "io.facer.kmm.viewmodel.DrawerMenuViewModel\$observeDrawerData\$2", f = "DrawerMenuViewModel.kt", l = [148], m = "invokeSuspend")
class ObserveDrawerDataCoroutine(
    @JvmField val drawerFlow: aK0<UserState>,
    @JvmField val messageFlow: US,
    @JvmField val getCurrentProfileUseCase: T50,
    @JvmField val vm: aK0<WatchConnectionState>,
    @JvmField val eventBus: xK0,
    @JvmField val drawerViewModel: DrawerMenuViewModel,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return ObserveDrawerDataCoroutine(
            drawerFlow,
            messageFlow,
            getCurrentProfileUseCase,
            vm,
            eventBus,
            drawerViewModel,
            completion as B80<Any?>
        ) as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as C90, p2 as B80<*>) as ObserveDrawerDataCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val currentLabel = this.label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ot2.b(result)
        } else {
            ot2.b(result)
            // Both blocks start with null completions; their invoke and create methods make new
            // instances per call.
            val mapper = DrawerDataMapper(null)
            // The array order must match the mapper's casts: UserState, ErrorMessage,
            // ConnectedDevice, WatchConnectionState and Long, or a cast fails.
            val flows = arrayOf<aK0<*>>(drawerFlow, messageFlow, getCurrentProfileUseCase, this.vm, eventBus)
            val combined = UK0(flows, mapper)
            val collector = DrawerStateCollector(drawerViewModel, null)
            this.label = 1
            if (ZH.i(combined, collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}

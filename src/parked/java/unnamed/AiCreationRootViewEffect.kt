/*
 * Suspend state machine that refreshes the storefront repository once, passing 0, when active is
 * true, and otherwise finishes right away with Unit. invoke starts a fresh copy built by create,
 * which carries over active and the repository.
 */
package unnamed

@Se0(c = "com.appmaker.facerrel.ui.compose.aicreation.AiCreationRootViewKt\$AiCreationRootView\$13\$1", f = "AiCreationRootView.kt", l = [213], m = "invokeSuspend")
class AiCreationRootViewEffect(
    @JvmField val active: Boolean,
    @JvmField val storefrontRepository: StorefrontRepository,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return AiCreationRootViewEffect(this.active, storefrontRepository, completion as B80<Any?>) as B80<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as C90, completion as B80<*>) as AiCreationRootViewEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ot2.b(result)
                // When inactive, label stays 0 and the repository is never called.
                if (active) {
                    this.label = 1
                    // Suspension returns the marker, and the resume then takes branch 1 and ends
                    // with Unit.
                    if (StorefrontRepository.refresh(storefrontRepository, 0, this) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> ot2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

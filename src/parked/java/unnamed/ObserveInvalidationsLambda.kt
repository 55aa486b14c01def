/*
 * A suspending lambda that binds a collector and feeds it the repository data source's
 * invalidations. create copies the lambda with the collector bound, and invoke creates it and
 * starts it. invokeSuspend is a two-state machine: label 0 subscribes and may suspend, and label 1
 * finishes after resumption.
 */
package unnamed

@Se0(
    c = "io.facer.kmm.data.repositories.user.UserInventoryRepositoryImpl\$observeInvalidations\$1",
    f = "UserInventoryRepositoryImpl.kt",
    l = [53],
    m = "invokeSuspend",
)
class ObserveInvalidationsLambda(
    @JvmField val repository: UserInventoryRepositoryImpl,
    completion: B80<in ObserveInvalidationsLambda>,
) : xX2(2, completion as B80<Any?>), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var collector: Any? = null

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        val lambda = ObserveInvalidationsLambda(repository, completion as B80<in ObserveInvalidationsLambda>)
        lambda.collector = value
        return lambda as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as jK0<*>, p2 as B80<*>) as ObserveInvalidationsLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ot2.b(result)
                val collector = this.collector as jK0<Any?>
                val invalidations = repository.dataSource.invalidations()
                // The label moves to 1 before subscribing, so a resume after suspension takes the
                // finishing branch.
                label = 1
                // An o53 collector makes the call throw its a field instead of subscribing.
                if (collector is o53) {
                    throw collector.a
                }
                if (invalidations.b(InvalidationCollector(collector), this) === suspended) {
                    return suspended
                }
            }

            1 -> ot2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

/*
 * Given a fork scope, forks one ResolveLambda per branch in items, each sharing the same runner,
 * parameters and parent; an empty list forks nothing.
 */
package unnamed

/** Forking Point Action - Lambda */
class ForkingPointAction(
    val items: ArrayList<ForkBranch>,
    val runner: ForkingRunner,
    val parameters: ForkContext,
    val parent: ForkBranch,
) : ArityLambda(1), Function1<ForkingRunner.ForkScope, Unit> {
    override fun invoke(forkScope: ForkingRunner.ForkScope) {
        for (branch in items) {
            forkScope.fork(ResolveLambda(
                runner,
                parameters,
                branch,
                parent
            ))
        }
    }
}

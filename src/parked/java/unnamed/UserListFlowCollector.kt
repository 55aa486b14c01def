/*
 * Collects the user-list flow, routing every emitted LoadResult through a UserListEmitter into the
 * supplied collector.
 */
package unnamed

class UserListFlowCollector(
        private val flow: Flow2<LoadResult<DataUserList?>>,
        private val useCase: UserListUseCase) {

    suspend fun run(collector: SuspendConsumer<FetchResult<DomainUserList?>>) {

        val transform = UserListEmitter<LoadResult<DataUserList?>>(collector, useCase)
        flow.collect(transform)
    }
}

/*
 * Maps each LoadResult to a FetchResult and forwards it: successes convert the user list via
 * toSimpleModel, while errors go to the error handler and become a DEFAULT failure.
 */
package unnamed

class UserListEmitter<T>(
        private val collector: SuspendConsumer<FetchResult<DomainUserList?>>,
        private val useCase: UserListUseCase): SuspendConsumer<T> {

    override suspend fun accept(it: T)  {

        val result = when (val value = it as LoadResult<*>) {
            is LoadResult.SuccessResult -> FetchResult.ResultSuccess((value.value as DataUserList?).toSimpleModel())
            is LoadResult.ErrorResult -> {
                useCase.errorHandler.handle(value.error)
                FetchResult.ResultError(UserListUseCase.Failure.DEFAULT)

            }
        }

        collector.accept(result)
    }
}

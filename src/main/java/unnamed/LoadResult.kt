/*
 * Models a load outcome as either an AppError or a successful value.
 */
package unnamed

sealed class LoadResult<T> {

    class ErrorResult<T>(@JvmField val error: AppError) : LoadResult<T>()

    class SuccessResult<T>(@JvmField val value: T) : LoadResult<T>()
}

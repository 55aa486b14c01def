/*
 * Runs a database call and wraps its value in Success, or wraps any Exception it throws in a
 * GenericError Failure.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun <T> JobDbDataSource.databaseResult(
    databaseCall: () -> T
): ApiResult<T> {
    return try {
        ApiResult.Success(databaseCall())
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (exception: Exception) {
        ApiResult.Failure(
            AiCreationError.GenericError(exception)
        )
    }
}

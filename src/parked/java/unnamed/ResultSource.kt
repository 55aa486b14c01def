/*
 * Suspending per-user chart data fetch, with its failure error type.
 */
package unnamed

public interface ResultSource {
    public suspend fun fetchData(userID: String, request: ChartRequest): FetchResult

    public class Failure(t: Throwable) : AppError.AppErrorWithMessage(t)
}

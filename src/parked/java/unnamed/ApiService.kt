package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

/**
 * Backend calls authorised by the user's token. Nullable results let callers handle a missing
 * response.
 */
interface ApiService {
    /**
     * Fetches a paginated list of watch faces from the backend.
     *
     * @param token The authentication token assigned to the user.
     * @param page The desired page to fetch.
     * @param size The number of records to include in the desired page.
     * @return The requested page, otherwise null.
     */
    @Throws(
        InvalidHttpStatusCodeException::class,
        SessionInvalidException::class,
        UnexpectedApiErrorException::class
    )
    suspend fun fetchPage(token: String, page: Int, size: Int): WatchfacePayload?

    suspend fun postUserData(token: String, site: String, email: String): Boolean?

    suspend fun submitReceipt(token: String, receiptId: String, userId: String): String?

    suspend fun deleteToken(token: String, userId: String): String?
}

/*
 * Each public method pairs a server function URL with its request body and passes a sendRequest
 * call into call, which handles every outcome. call unwraps the result envelope on success, reads
 * the error body on a refusal and turns thrown exceptions into failures, so callers get a
 * FetchResult apart from cancellation. The wallet, catalog and status calls build their bodies
 * from plain arguments, and the other calls take a prepared request object.
 */
package unnamed

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.concurrent.CancellationException

/**
 * The token wallet's calls to the app's server (parse/functions/...), each with the signed-in
 * session's token. A refusal comes back as a failure with the server's message key; a lost session
 * (code 209) is announced to the session listeners and fails with login_required.
 */
class WalletApi(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource,
) {
    /**
     * The server wraps each successful answer in this envelope; call decodes it for T and returns
     * only result.
     */
    @Serializable
    data class ResultBody<T>(val result: T)

    /**
     * This serializes to an empty JSON object, the body for calls that take no parameters.
     */
    @Serializable
    class EmptyBody

    @Serializable
    data class BeginPurchaseRequest(val provider: String, val packId: String, val requestId: String)

    /** The server's purchase request for a pack: the store product and the ids the checkout carries. */
    @Serializable
    data class PurchaseIntent(
        val intentId: String,
        val productId: String,
        val tokens: Long,
        val accountId: String,
        val profileId: String,
    )

    /** What the server knows of a purchase request; only its id is read here. */
    @Serializable
    data class PurchaseStatus(val intentId: String)

    @Serializable
    data class OperationRequest(val provider: String, val action: String, val operationId: String, val requestId: String)

    suspend fun fetchWallet(sessionToken: String): FetchResult<ParseTokenWallet> =
        call(GetTokenWalletFunction.GET_TOKEN_WALLET) { sendRequest<ResultBody<ParseTokenWallet>, EmptyBody>(httpClient, environment, it, logger, sessionToken, postBody = EmptyBody()) }

    suspend fun fetchCatalog(sessionToken: String, provider: String): FetchResult<ParseTokenCatalog> =
        call(TokenCatalogFunction.TOKEN_CATALOG) { sendRequest<ResultBody<ParseTokenCatalog>, TokenCatalogRequest>(httpClient, environment, it, logger, sessionToken, postBody = TokenCatalogRequest(provider)) }

    suspend fun beginPurchase(sessionToken: String, request: BeginPurchaseRequest): FetchResult<PurchaseIntent> =
        call(BEGIN_PURCHASE) { sendRequest<ResultBody<PurchaseIntent>, BeginPurchaseRequest>(httpClient, environment, it, logger, sessionToken, postBody = request) }

    suspend fun admitPurchase(sessionToken: String, intentId: String): FetchResult<PurchaseStatus> =
        call(TokenPurchaseStatusFunction.instance) { sendRequest<ResultBody<PurchaseStatus>, TokenPurchaseStatusRequest>(httpClient, environment, it, logger, sessionToken, postBody = TokenPurchaseStatusRequest(intentId)) }

    suspend fun verifyPurchase(sessionToken: String, request: VerifyTokenPurchaseRequest.Google): FetchResult<ParseTokenPurchaseVerification> =
        call(VERIFY_PURCHASE) { sendRequest<ResultBody<ParseTokenPurchaseVerification>, VerifyTokenPurchaseRequest.Google>(httpClient, environment, it, logger, sessionToken, postBody = request) }

    suspend fun performOperation(sessionToken: String, request: OperationRequest): FetchResult<ParseTokenSimulationResult> =
        call(PERFORM_OPERATION) { sendRequest<ResultBody<ParseTokenSimulationResult>, OperationRequest>(httpClient, environment, it, logger, sessionToken, postBody = request) }

    /**
     * It is inline and reified so that ResultBody<T> can be decoded for the caller's concrete
     * type. send gets the same function URL that the log lines name.
     */
    private suspend inline fun <reified T> call(
        function: FunctionUrl,
        send: (FunctionUrl) -> HttpResponse,
    ): FetchResult<T> = try {
        val response = send(function)
        if (response.status.isSuccessful()) {
            FetchResult.Success(response.body<ResultBody<T>>().result)
        } else {
            // A refusal without a readable FailureResponseBody gives null here instead of
            // throwing, so the outcome then rests on the HTTP status alone.
            val failure = runCatching { response.body<FailureResponseBody>() }.getOrNull()
            // Code 209 means the session token no longer holds. The session listeners are told
            // before the failure returns, and the code stays on the exception.
            if (failure?.code == 209) {
                sessionInvalidationDataSource.emitFalse()
                FetchResult.Failure(AppException(LOGIN_REQUIRED, 209))
            } else {
                // For example, a 500 with an unreadable body logs "name: HTTP 500" and fails with
                // generic_error and code 500. A readable body supplies its own message and code
                // instead.
                logger.w { "${function.getFunctionName()}: ${failure?.message ?: "HTTP ${response.status.value}"}" }
                FetchResult.Failure(AppException(REQUEST_FAILED, failure?.code ?: response.status.value))
            }
        }
    } catch (e: CancellationException) {
        // Coroutine cancellation must keep propagating; without this rethrow the broad catch below
        // would turn a cancelled call into a failure. On the JVM the coroutines cancellation type
        // is this class.
        throw e
    } catch (e: Exception) {
        // Network errors and a success body that fails to decode end here, as generic_error with
        // no code.
        logger.e(e) { "${function.getFunctionName()} failed" }
        FetchResult.Failure(AppException(REQUEST_FAILED, null))
    }

    companion object {
        const val LOGIN_REQUIRED = "login_required"
        const val REQUEST_FAILED = "generic_error"

        val BEGIN_PURCHASE = FunctionUrl("parse/functions/beginTokenPurchase")
        val VERIFY_PURCHASE = FunctionUrl("parse/functions/verifyTokenPurchase")
        val PERFORM_OPERATION = FunctionUrl("parse/functions/performTokenOperation")
    }
}

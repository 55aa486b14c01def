/*
 * Wraps TokenWalletRepositoryImpl so that each call's ApiResult is passed to the JobErrorReporter
 * under an operation label before it is returned. Exceptions become an ApiResult.Failure with code
 * REQUEST_FAILED that carries the exception, but cancellation is rethrown. admitGooglePurchase is
 * passed straight through with no wrapping or reporting. observe reports each result as it is
 * collected.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public final class ReportingWalletRepository(val delegate: TokenWalletRepositoryImpl, val diagnostics: JobErrorReporter) : TokenWalletRepository {
    public override suspend fun beginPurchase(providerId: Provider, productId: String, payload: String): ApiResult<*> {
        // Every wrapped call follows the same order: call the delegate, turn any exception into a
        // failure, report the result, then return it. This means failures are reported too.
        val result = try {
            delegate.beginPurchase(providerId, productId, payload)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(ApiError("REQUEST_FAILED", throwable = error))
        }
        diagnostics.reportResult(result, "begin_purchase")
        return result
    }

    /**
     * Backed by the delegate's refreshTokens with true, and reported under wallet_refresh, not
     * under a name matching loadTokens.
     */
    public override suspend fun loadTokens(providerId: Provider): ApiResult<TokenWalletSnapshot> {
        val result = try {
            delegate.refreshTokens(providerId, true)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(ApiError("REQUEST_FAILED", throwable = error))
        }
        diagnostics.reportResult(result, "wallet_refresh")
        return result
    }

    /**
     * An exception from the delegate here propagates to the caller, and nothing is reported.
     */
    public override suspend fun admitGooglePurchase(proof: TokenPurchaseProof): ApiResult<Boolean> {
        return delegate.admitGooglePurchase(proof)
    }

    public override suspend fun completePurchase(proof: TokenPurchaseProof): ApiResult<Unit> {
        val result = try {
            delegate.completePurchase(proof)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(ApiError("REQUEST_FAILED", throwable = error))
        }
        diagnostics.reportResult(result, "verify_purchase")
        return result
    }

    /**
     * Nothing is collected until the returned flow is collected, and each collection reports every
     * emitted result separately.
     */
    public override fun observe(provider: Provider): Flow<ApiResult<TokenWalletSnapshot>> {
        return ObserveFlow(delegate.observe(provider), this)
    }

    /**
     * This is not a suspend function, so it runs the delegate synchronously on the caller's
     * thread.
     */
    public override fun dismissPending(type: PendingType, id: String): ApiResult<Unit> {
        val result = try {
            delegate.dismissPending(type, id)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(ApiError("REQUEST_FAILED", throwable = error))
        }
        diagnostics.reportResult(result, "wallet_acknowledge")
        return result
    }

    public override suspend fun session(providerId: Provider, request: LinkRequest, providerToken: String, payload: String): ApiResult<Unit> {
        val result = try {
            delegate.session(providerId, request, providerToken, payload)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.Failure(ApiError("REQUEST_FAILED", throwable = error))
        }
        diagnostics.reportResult(result, "simulate")
        return result
    }

    class ObserveFlow(val upstream: Flow<ApiResult<TokenWalletSnapshot>>, val repository: ReportingWalletRepository) : Flow<ApiResult<TokenWalletSnapshot>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<TokenWalletSnapshot>>): Unit {
            upstream.collect(ObserveFlowCollector(collector, repository))
        }

        class ObserveFlowCollector(val collector: FlowCollector<ApiResult<TokenWalletSnapshot>>, val repository: ReportingWalletRepository) : FlowCollector<ApiResult<TokenWalletSnapshot>> {
            override suspend fun emit(value: ApiResult<TokenWalletSnapshot>): Unit {
                // Reports before forwarding, so a result is logged even if the downstream
                // collector throws or cancels.
                repository.diagnostics.reportResult(value, "wallet_observe")
                collector.emit(value)
            }
        }
    }
}

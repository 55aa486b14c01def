/*
 * Connects the call carried by the chain and hands an Exchange down the chain. Under the call's
 * lock it requires that more exchanges are expected and that no request or response body is open.
 * It then finds a healthy connection, builds a codec, installs the new Exchange on the call, marks
 * both bodies open and proceeds with a copy of the chain.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.connection.RouteException

public object ConnectInterceptor : Interceptor {
    public override fun intercept(chain: RealInterceptorChain): Response {
        val exchange = chain.call
        synchronized(exchange) {
            if (!exchange.expectMoreExchanges) {
                throw IllegalStateException("released")
            }
            if (exchange.responseBodyOpen) {
                throw IllegalStateException("Check failed.")
            }
            if (exchange.requestBodyOpen) {
                throw IllegalStateException("Check failed.")
            }
        }

        val connector = exchange.exchangeFinder!!
        val transmitter = exchange.client
        val codec = try {
            connector.findHealthyConnection(
                chain.connectTimeoutMillis,
                chain.readTimeoutMillis,
                chain.writeTimeoutMillis,
                transmitter.retryOnConnectionFailure,
                chain.request.method != "GET",
            ).newCodec(transmitter, chain)
        } catch (rause: RouteException) {
            // Failures are tracked before rethrowing, and plain IOExceptions are wrapped in
            // RouteException.
            connector.trackFailure(rause.lastConnectException)
            throw rause
        } catch (rause2: IOException) {
            connector.trackFailure(rause2)
            throw RouteException(rause2)
        }
        val response = Exchange(exchange, exchange.eventListener, connector, codec)
        exchange.interceptorScopedExchange = response
        exchange.exchange = response
        synchronized(exchange) {
            // Once these flags are set, a second pass through the checks above on this call fails.
            exchange.requestBodyOpen = true
            exchange.responseBodyOpen = true
        }
        if (exchange.canceled) throw IOException("Canceled")
        return chain.copy(exchange = response).proceed(chain.request)
    }
}

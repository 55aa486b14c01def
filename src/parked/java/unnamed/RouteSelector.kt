/*
 * Holds the proxy state for one call's route selection. The constructor picks the proxy list for
 * the address URL once. hasNext then reads nextProxyIndex against that list together with
 * failedRoutes. Selection is a separate list of routes with its own index, starting at zero.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

class RouteSelector(
    address: Address,
    routeDatabase: UniqueIdSet,
    call: HttpCall,
    eventListener: RouteEventListener
) {
    val address: Address =
        address
    val routeDatabase: UniqueIdSet =
        routeDatabase
    val call: HttpCall =
        call
    val eventListener: RouteEventListener =
        eventListener
    var proxies: List<Proxy> =
        emptyList()
    var inetSocketAddresses: List<InetSocketAddress> =
        emptyList()
    val failedRoutes: ArrayList<Any> =
        ArrayList()
    var nextProxyIndex: Int =
        0

    init {
        val url = address.url
        val uri = url.toUri()
        // Without a host, or when the selector offers nothing, connect directly.
        val proxies: List<Proxy>
        // With no host in the URI, the proxy selector is not asked at all.
        if (uri.getHost() == null) {
            proxies = listOf(Proxy.NO_PROXY as Proxy)
        } else {
            val select = address.proxySelector.select(uri)
            val proxy: List<Proxy> =
                listOf(Proxy.NO_PROXY as Proxy)
            val result = select
            // A null or empty answer from the selector falls back to the single NO_PROXY entry, so
            // the list is never empty. A non-empty answer is copied with toList.
            proxies = if (result != null) {
                if (result.isEmpty())
                    proxy
                else
                    result.toList()
            } else {
                proxy
            }
        }
        this.proxies = proxies
        this.nextProxyIndex = 0
    }

    fun hasNext(): Boolean {
        // Stays true after every proxy has been used for as long as failedRoutes has entries.
        return nextProxyIndex < proxies.size || failedRoutes.isNotEmpty()
    }

    class Selection(routes: ArrayList<Any>) {
        val routes: ArrayList<Any>
        var nextRouteIndex: Int

        init {
            this.routes = routes
            nextRouteIndex = 0
        }

        fun hasNext(): Boolean {
            // An empty routes list makes this false at once.
            return nextRouteIndex < routes.size
        }
    }

}

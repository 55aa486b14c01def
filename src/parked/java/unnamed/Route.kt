/*
 * Value type that pairs an address, a proxy and a socket address. Equality and hashing cover all
 * three, while toString shows only the socket address.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

class Route(
  val address: Address,
  val proxy: Proxy,
  val socketAddress: InetSocketAddress
) {

  override fun equals(other: Any?) = other is Route &&
      other.address.equals(address) &&
      other.proxy.equals(proxy) &&
      other.socketAddress.equals(socketAddress)

  override fun hashCode(): Int {
    // Starts at 17 and folds in each field with multiplier 31, in the same order equals checks
    // them.
    var result = 17
    result = 31 * result + address.hashCode()
    result = 31 * result + proxy.hashCode()
    result = 31 * result + socketAddress.hashCode()
    return result
  }

  /** Returns a string with the format `Route{socketAddress}`. */
  override fun toString() = "Route{$socketAddress}"
}

/*
 * Models a URL scheme as a lower-case name plus a default port, and rejects any name containing a
 * character whose lower-case form differs. Equality and hashing use both fields, so "http" with
 * port 80 and "http" with port 8080 are unequal. The companion exposes HTTP and a map from name to
 * five built-in protocols.
 */
package unnamed

class UrlProtocol(val name: String, val defaultPort: Int) {
    init {
        // Protocol names must be given in lower case
        for (i in 0 until name.length) {
            val charAt = name[i]
            if (Character.toLowerCase(charAt) != charAt) {
                throw IllegalArgumentException("All characters should be lower case")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is UrlProtocol) {
                if (name == other.name && defaultPort == other.defaultPort) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = name.hashCode() * 31
        // The hash is name.hashCode() * 31 plus the port, so it uses the same two fields as
        // equals.
        return defaultPort.hashCode() + i
    }

    override fun toString(): String {
        return "URLProtocol(name=$name, defaultPort=$defaultPort)"
    }

    companion object {
        @JvmField
        val HTTP = UrlProtocol("http", 80)

        @JvmField
        val byName: Map<String, UrlProtocol>

        init {
            val https = UrlProtocol("https", 443)
            val ws = UrlProtocol("ws", 80)
            val wss = UrlProtocol("wss", 443)
            val socks = UrlProtocol("socks", 1080)
            byName = listOf(HTTP, https, ws, wss, socks).associateBy { it.name }
        }
    }
}

/*
 * Holds a URL made from a UrlBuilder's scheme, host and port, with the port resolved to 80 for
 * http and 443 for https when it is -1. Equality and hashing use only the rendered URL string.
 */
package unnamed;

public final class ParsedUrl {
    public final String url;
    public final String host;
    public final int port;

    /**
     * Mutable parts whose toString renders the URL text that ParsedUrl stores.
     */
    public static final class UrlBuilder {
        public String scheme;
        public String host;
        public int port;

        @Override
        public final String toString() {
            StringBuilder result = new StringBuilder();
            result.append(this.scheme);
            result.append("://");
            // Hosts containing ':' (IPv6) are wrapped in brackets.
            if (this.host.indexOf(58) != -1) {
                result.append("[");
                result.append(this.host);
                result.append("]");
            } else {
                result.append(this.host);
            }
            // A port of -1 is resolved first, so an explicit default port is dropped in the same
            // way as an unset one.
            int effectivePort = this.port;
            if (effectivePort == -1) {
                if (this.scheme.equals("http")) {
                    effectivePort = 80;
                } else if (this.scheme.equals("https")) {
                    effectivePort = 443;
                } else {
                    effectivePort = -1;
                }
            }
            int defaultPort = -1;
            String scheme = this.scheme;
            if (scheme.equals("http")) {
                defaultPort = 80;
            } else if (scheme.equals("https")) {
                defaultPort = 443;
            }
            // The port appears only when it differs from the scheme default: http with 80 gives no
            // port, https with 8443 gives ":8443", and an unknown scheme with -1 gives none.
            if (effectivePort != defaultPort) {
                result.append(":");
                result.append(effectivePort);
            }
            return result.toString();
        }
    }

    public ParsedUrl(UrlBuilder builder) {
        String scheme = builder.scheme;
        this.host = builder.host;
        int effectivePort = builder.port;
        if (effectivePort == -1) {
            if (scheme.equals("http")) {
                effectivePort = 80;
            } else if (scheme.equals("https")) {
                effectivePort = 443;
            } else {
                effectivePort = -1;
            }
        }
        this.port = effectivePort;
        this.url = builder.toString();
    }

    /**
     * Converts one hex digit of either case; 'c' gives 99 - 87 = 12, 'C' gives 67 - 55 = 12, and a
     * non-hex character gives -1.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'W';
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return c - '7';
    }

    /**
     * Two instances are equal when their rendered strings match, so ports 80 and -1 over http
     * compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof ParsedUrl) && ((ParsedUrl) other).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }
}

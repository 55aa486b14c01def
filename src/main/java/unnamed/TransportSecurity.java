/*
 * A deprecated choice between TLS-protected and plaintext transport.
 */
package unnamed;

@Deprecated
public enum TransportSecurity {
    TLS,
    PLAINTEXT
}

/*
 * Merges a set of AEAD primitives into a single AEAD object. getPrimitive wraps a PrimitiveSet in
 * AeadWrapper, which encrypts with the primary entry and puts that entry's identifier in front of
 * the result. Decryption first tries the entries whose identifier matches the first five bytes,
 * then tries the raw-prefix entries on the whole input, and fails only when none of them succeeds.
 * Both branches of the wrapper's constructor assign the do-nothing logger to the encrypt and
 * decrypt monitors.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

public final class AeadKeyManager implements PrimitiveWrapper {
    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());
    /**
     * A shared instance; the class keeps no per-instance state.
     */
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    @Override
    public final Class<AeadPrimitive> getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Class<AeadPrimitive> getKeyClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Object getPrimitive(PrimitiveSet primitiveSet) {
        return new AeadWrapper(primitiveSet);
    }

    public static final class AeadWrapper implements AeadPrimitive {
        public final PrimitiveSet<AeadPrimitive> primitiveSet;
        public final MonitoringClient.EventLogger encryptMonitor;
        public final MonitoringClient.EventLogger decryptMonitor;

        public AeadWrapper(PrimitiveSet primitiveSet) {
            this.primitiveSet = primitiveSet;
            // A set with no annotations skips the monitoring client lookup entirely.
            if (primitiveSet.annotations.entries.isEmpty()) {
                MonitoringClient.EventLogger doNothingLogger = MonitoringUtil.DO_NOTHING_LOGGER;
                this.encryptMonitor = doNothingLogger;
                this.decryptMonitor = doNothingLogger;
                return;
            }
            MonitoringClient client = MonitoringRegistry.globalInstance.clientRef.get();
            // Falls back to the default client when no global client has been registered.
            client = (client == null) ? MonitoringRegistry.defaultClient : client;
            MonitoringUtil.getMonitoringKeysetInfo(primitiveSet);
            client.getClass();
            this.encryptMonitor = MonitoringUtil.DO_NOTHING_LOGGER;
            this.decryptMonitor = MonitoringUtil.DO_NOTHING_LOGGER;
        }

        @Override
        public final byte[] encrypt(byte[] plaintext, byte[] name) {
            try {
                PrimitiveSet<AeadPrimitive> primitiveSet = this.primitiveSet;
                try {
                    // Keeps the checked exception catchable below.
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    byte[] identifier = primitiveSet.primary.identifier;
                    // The output is the primary's identifier bytes followed by the primary
                    // primitive's ciphertext. For example, a 5-byte identifier and a 28-byte inner
                    // ciphertext give 33 bytes.
                    byte[] ciphertext = ByteUtils.concat(identifier == null ? null : Arrays.copyOf(identifier, identifier.length), ((AeadPrimitive) primitiveSet.primary.primitive).encrypt(plaintext, name));
                    int keyId = primitiveSet.primary.keyId;
                    int length = plaintext.length;
                    this.encryptMonitor.getClass();
                    return ciphertext;
                } catch (GeneralSecurityException e) {
                    this.encryptMonitor.getClass();
                    throw e;
                }
            } catch (Throwable thrown) {
                // Any failure, including a GeneralSecurityException, is rethrown unchanged even
                // though encrypt declares no checked exceptions.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] name) throws GeneralSecurityException {
            PrimitiveSet<AeadPrimitive> primitiveSet = this.primitiveSet;
            MonitoringClient.EventLogger monitor = this.decryptMonitor;
            Logger logger = AeadKeyManager.logger;
            // Only an input longer than five bytes can hold both a prefix and a payload. An input
            // of five bytes or fewer goes straight to the raw entries.
            if (ciphertext.length > 5) {
                // The first five bytes pick the candidate keys, and those keys decrypt the
                // remaining bytes.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                Iterator it = primitiveSet.getEntriesForPrefix(prefix).iterator();
                while (it.hasNext()) {
                    try {
                        byte[] plaintext = ((AeadPrimitive) ((PrimitiveSet.Entry) it.next()).primitive).decrypt(payload, name);
                        monitor.getClass();
                        return plaintext;
                    } catch (GeneralSecurityException e) {
                        // A matching key that cannot decrypt is logged and the next candidate is
                        // tried. If every candidate fails, the raw entries are tried next.
                        logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                    }
                }
            }
            // Raw entries add no identifier, so they decrypt the full ciphertext, and their
            // failures are ignored without logging.
            Iterator rawIterator = primitiveSet.getEntriesForPrefix(CryptoFormat.RAW_PREFIX).iterator();
            while (rawIterator.hasNext()) {
                try {
                    byte[] plaintext = ((AeadPrimitive) ((PrimitiveSet.Entry) rawIterator.next()).primitive).decrypt(ciphertext, name);
                    monitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException ignored) {
                }
            }
            monitor.getClass();
            // Reached when no prefixed or raw entry decrypts the input, including when the set
            // holds no matching entries at all.
            throw new GeneralSecurityException("decryption failed");
        }

        // Rethrows any throwable unchanged, checked or not.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

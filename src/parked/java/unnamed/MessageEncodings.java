/*
 * An immutable registry of decompressors keyed by encoding name. Each non-empty instance is built
 * from an earlier one plus one source. That source replaces any entry with the same name and is
 * placed last in iteration order. The constructor also precomputes the comma-joined names of the
 * advertised encodings as US-ASCII bytes. DEFAULT is built in the static block by chaining from an
 * empty registry: the factory source is added first as advertised, then the default entries as not
 * advertised.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class MessageEncodings {
    /**
     * Joins the advertised encoding names with commas, which is why the constructor rejects names
     * that contain a comma.
     */
    public static final SeparatorJoiner JOINER = new SeparatorJoiner(String.valueOf(','));
    public static final MessageEncodings DEFAULT;
    public final Map<String, DecompressorEntry> decompressors;
    /**
     * Holds the US-ASCII bytes of the advertised names joined with commas; the no-argument
     * constructor leaves it empty.
     */
    public final byte[] rawEncodingMask;

    static {
        MessageEncodings empty = new MessageEncodings();
        DefaultRegistrySource.DefaultEntryFactory entryFactory = new DefaultRegistrySource.DefaultEntryFactory();
        MessageEncodings withFactory = new MessageEncodings(entryFactory, true, empty);
        DefaultRegistrySource.DefaultEntries entries = DefaultRegistrySource.DefaultEntries.INSTANCE;
        // Order matters here: if both sources report the same encoding name, this later one
        // replaces the earlier entry and leaves it unadvertised.
        DEFAULT = new MessageEncodings(entries, false, withFactory);
    }

    /**
     * Pairs a decompressor with a flag saying whether its encoding name is included in
     * rawEncodingMask.
     */
    public static final class DecompressorEntry {
        public final DefaultRegistrySource decompressor;
        public final boolean advertised;

        public DecompressorEntry(DefaultRegistrySource registrySource, boolean z) {
            Checks.checkNotNull(registrySource, "decompressor");
            this.decompressor = registrySource;
            this.advertised = z;
        }
    }

    public MessageEncodings() {
        this.decompressors = new LinkedHashMap(0);
        this.rawEncodingMask = new byte[0];
    }

    public MessageEncodings(DefaultRegistrySource registrySource, boolean z, MessageEncodings messageEncodings) {
        String encoding = registrySource.encoding();
        // A comma inside a name would corrupt the comma-separated list, so such a name throws here
        // before any state is built.
        Checks.checkArgument("Comma is currently not allowed in message encoding", !encoding.contains(","));
        int size = messageEncodings.decompressors.size();
        // The capacity stays the same when the name replaces an existing entry and grows by one
        // otherwise.
        LinkedHashMap linkedHashMap = new LinkedHashMap(messageEncodings.decompressors.containsKey(registrySource.encoding()) ? size : size + 1);
        for (DecompressorEntry decompressorEntry : messageEncodings.decompressors.values()) {
            String otherEncoding = decompressorEntry.decompressor.encoding();
            // Skipping the matching name drops the old entry, so the new one is inserted at the
            // end. For example, [a, b] plus b gives [a, b] with b replaced, while [a, b] plus c
            // gives [a, b, c].
            if (!otherEncoding.equals(encoding)) {
                linkedHashMap.put(otherEncoding, new DecompressorEntry(decompressorEntry.decompressor, decompressorEntry.advertised));
            }
        }
        linkedHashMap.put(encoding, new DecompressorEntry(registrySource, z));
        this.decompressors = Collections.unmodifiableMap(linkedHashMap);
        // HashSet has no defined order, so the names in the mask need not follow registration
        // order.
        HashSet hashSet = new HashSet(this.decompressors.size());
        for (Map.Entry<String, DecompressorEntry> entry : this.decompressors.entrySet()) {
            if (entry.getValue().advertised) {
                hashSet.add(entry.getKey());
            }
        }
        Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
        SeparatorJoiner joiner = JOINER;
        joiner.getClass();
        Iterator it = unmodifiableSet.iterator();
        StringBuilder sb = new StringBuilder();
        joiner.appendTo(sb, it);
        this.rawEncodingMask = sb.toString().getBytes(Charset.forName("US-ASCII"));
    }
}

/*
 * One class stands in for several callback interfaces, and the index given to the constructor only
 * picks the branch inside apply. The other interface methods ignore the index. The secondary
 * constructors turn their arguments into an index: the three-argument one keeps only i, and the
 * config one fixes index 1. The companion holds separate static helpers, and each one passes its
 * work straight on to another type.
 */
package unnamed

import com.google.android.gms.internal.firebase_auth_api.zzxr
import java.nio.ByteBuffer

/**
 * Shared callback object whose behavior is selected by [index].
 */
class CompositeAdapter(val index: Int) : ExtractorSource, ComponentSpec.Factory, ValueMapper,
    ListenerRegistry.Event, ValuePredicate, FlagSource, Toggle {

    /**
     * Drops info and o; only i is kept as the index.
     */
    constructor(info: PlaybackListener.EventInfo, o: Any?, i: Int) : this(i)

    constructor(config: SourceConfig) : this(1)

    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Index 2 reads a time and index 7 maps a throwable to ErrorFallback. Every other index,
     * including 1 from the config constructor, takes the cast-and-transform branch, which throws
     * ClassCastException if o is not that source type.
     */
    override fun apply(o: Any?): Any? {
        when (index) {
            2 -> {
                val timeUs = (o as TimedItem).timeUs
                // The sentinel value -9223372036854775807 is reported as 0.
                return if (timeUs == -9223372036854775807L) 0L else timeUs
            }
            7 -> {
                // The cast only checks the type and its value is unused; null passes, but a
                // non-Throwable throws.
                o as Throwable?
                return ErrorFallback
            }
            else -> return com.google.common.collect.g.p(
                ListTransforms.transform((o as androidx.media3.exoplayer.source.g).e().b, MappingLambda(11))
            )
        }
    }

    override fun createExtractors(): Array<MediaExtractor> {
        return arrayOf<MediaExtractor>(PrimaryExtractor())
    }

    /**
     * Both branches return without acting, so the cast is the only effect: an argument that is not
     * a PlaybackListener throws.
     */
    override fun invoke(o: Any?) {
        val listener = o as PlaybackListener
        when (index) {
            3 -> return
            else -> return
        }
    }

    override fun create(context: ComponentSpec.Context): Any? {
        throw NullPointerException()
    }

    override fun test(p0: Any): Boolean {
        // The cast throws if the stored flag is null or not a Boolean.
        return PredicateProperties.flag.get(p0) as Boolean
    }

    companion object {
        @JvmStatic
        fun hashCombine(f: Float, i: Int, i1: Int): Int {
            // Int arithmetic wraps on overflow; for f = 0f (hash 0), i = 2 and i1 = 3 the result
            // is (0 + 2) * 3 = 6.
            return (f.hashCode() + i) * i1
        }

        @JvmStatic
        fun readInGroup(writer: GroupWriter, group: Int, i1: Int, source: GroupWriter, z: Boolean): Long {
            // The value is read from source while writer has the group open; z is only passed on
            // to endGroup.
            writer.startGroup(group)
            val value = ValueReaders.readLong(source, i1)
            writer.endGroup(z)
            return value
        }

        @JvmStatic
        fun wrapIntBuffer(integer: Int?, buffer: ByteBuffer): zzxr {
            // A null integer throws at !!. putInt needs 4 bytes remaining, and array() returns the
            // whole backing array, not just the bytes written.
            return zzxr.zza(buffer.putInt(integer!!).array())
        }

        @JvmStatic
        fun appendTypeName(namer: TypeNamer, type: Class<*>, builder: StringBuilder): String {
            builder.append(namer.nameOf(type))
            // Returns the builder's full text, so any earlier contents come before the name.
            return builder.toString()
        }

        @JvmStatic
        fun concat(s: String, s1: String?, s2: String?): String {
            // A null s1 or s2 is appended as the text "null".
            return StringBuilder(s).append(s1).append(s2).toString()
        }

        @JvmStatic
        fun putAndSend(payload: JsonPayload, key: String, value: Boolean, sender: com.adcolony.sdk.w, message: JsonPayload) {
            com.adcolony.sdk.m.k(payload, key, value)
            sender.a(message).b()
        }
    }
}

/*
 * Groups helpers that share no state: double-bit helpers, a bitmask-driven builder for
 * UsageAttributes, and a handshake that sends one encoded byte value to a connection. The Task
 * continuation always yields null.
 */
package unnamed

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.nio.ByteBuffer

object HandshakeSender : ConnectionHandler, Continuation<Any?, Any?> {

    /** Returns the significand bits of [d], with the implicit leading bit set for normal values. */
    @JvmStatic
    fun getSignificand(d: Double): Long {
        // Only NaN and infinities are rejected here; zero and subnormals pass.
        Checks.checkArgument("not a normal value", isFinite(d))
        val exponent = Math.getExponent(d)
        val bits = d.toRawBits() and 0xfffffffffffffL
        // Exponent -1023 marks zero or a subnormal, which has no implicit bit, so the fraction is
        // shifted left instead. For example, 1.0 has exponent 0 and returns 1 shl 52.
        if (exponent == -1023) {
            return bits shl 1
        }
        return bits or 0x10000000000000L
    }

    @JvmStatic
    fun isFinite(d: Double): Boolean = Math.getExponent(d) <= 1023

    /** Set bits of [defaultsMask] make the matching parameters take their default values. */
    @JvmStatic
    fun toAttributes(usage: UsageKind, isForAnnotation: Boolean, upperBound: TypeParameter?, defaultsMask: Int): UsageAttributes {
        // Example: mask 5 clears forAnnotation and drops the bound, leaving isRaw true and visited
        // null.
        val forAnnotation = if ((defaultsMask and 1) != 0) false else isForAnnotation
        val isRaw = (defaultsMask and 2) == 0
        val bound = if ((defaultsMask and 4) != 0) null else upperBound
        val visited: Set<TypeParameter>? = if (bound != null) setOf(bound) else null
        return UsageAttributes(usage, isRaw, forAnnotation, visited, 34)
    }

    override fun sendHandshake(connection: SyncRequestor) {
        val payload: ByteArray = ByteEncoder.toByteArray(ByteValue(11))
        val dispatchArray = ByteBuffer.allocate(payload.size)
        dispatchArray.put(payload)
        connection.javaClass.simpleName
        connection.acceptsNode(DataByteArray(dispatchArray.array()))
    }

    override fun then(task: Task<Any?>): Any? = null
}

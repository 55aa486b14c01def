/*
 * Unpacks a long holding two float bit patterns: its high 32 bits become the first float and its
 * low 32 bits the second.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LongToFloatPairMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        PackedFloatPair textRange = (PackedFloatPair) obj;
        long j = textRange.packed;
        // E.g. packed 0x3F80000040000000 gives first 1.0f and second 2.0f; the mask keeps only the
        // low word before the int cast.
        return new FloatPair(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
    }
}

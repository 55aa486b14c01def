/*
 * Packs a FloatPair into one long, with the first float's raw bits in the high 32 bits and the
 * second's in the low 32.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PackFloatPairMapper implements Function1 {
	
  @Override
	public final Object invoke(Object obj) {
		FloatPair float2 = (FloatPair) obj;

		// The mask stops a negative second value from sign-extending over the high half. For
		// example, raw bits 0x80000000 would otherwise widen to 0xFFFFFFFF80000000.
		long packed = ((long) Float.floatToRawIntBits(float2.first) << 32) | (Float.floatToRawIntBits(float2.second) & 4294967295L);

		return new PackedFloatPair(packed);
	}
}

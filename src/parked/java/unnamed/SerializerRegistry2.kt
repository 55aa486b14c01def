/*
 * Holds one map, built when the object is first accessed, from Kotlin classes to the object
 * registered for each: String, Char, the numeric and Boolean types with their array forms, Unit,
 * Void and several other classes.
 */
package unnamed

object SerializerRegistry2 {

    /**
     * buildMap yields a read-only Map keyed by KClass, so looking up a class that is not listed
     * returns null.
     */
    val serializers = buildMap {
        put(String::class, im3)

        put(Char::class, zN)

        put(CharArray::class, tN)

        put(Double::class, yq0)

        put(DoubleArray::class, qq0)

        put(Float::class, WO0)

        put(FloatArray::class, QO0)

        put(Long::class, NP1)

        put(LongArray::class, xP1)

        put(ZJ3::class, dK3)

        put(Int::class, Am1)

        put(IntArray::class, lm1)

        put(TJ3::class, XJ3)

        put(Short::class, mb3)

        put(ShortArray::class, kb3)

        put(qK3::class, uK3)

        put(Byte::class, cD)

        put(ByteArray::class, bC)

        put(NJ3::class, RJ3)

        put(Boolean::class, Ux)

        put(BooleanArray::class, Rx)

        put(Unit::class, QK3)

        put(Void::class, Ld2)

        // The following entries are skipped when their classes are missing at runtime
        try {
            put(kotlin.time.a::class, Ht0)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }

        // Each entry has its own try, so one missing class drops only that entry while the rest of
        // the map is still built.
        try {
            put(aK3::class, cK3)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }

        try {
            put(UJ3::class, WJ3)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }

        try {
            put(rK3::class, tK3)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }

        try {
            put(OJ3::class, QJ3)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }

        try {
            put(GT3::class, JT3)
        } catch (_: NoClassDefFoundError) {
        } catch (_: ClassNotFoundException) {
        }
    }

}

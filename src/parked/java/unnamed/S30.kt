/*
 * Flow that collects a and wraps the downstream collector in S30.a. That wrapper casts each value
 * to R30 and emits the result of its a(charset, typeInfo, formatter).
 */
package unnamed

import java.nio.charset.Charset

class S30(
        @JvmField val a: CP0,
        @JvmField val b: Charset,
        @JvmField val c: nI3,
        @JvmField val d: YC
) : tP0<Any?> {
    override suspend fun b(collector: uP0<Any?>) {
        this.a.b(S30.a<Any?>(collector, this.b, this.c, this.d))
    }

    class a<T>(
            @JvmField val collector: uP0<Any?>,
            @JvmField val charset: Charset,
            @JvmField val typeInfo: nI3,
            @JvmField val formatter: YC
    ) : uP0<Any?> {
        override suspend fun a(value: Any?) {
            collector.a((value as R30).a(charset, typeInfo, formatter))
        }
    }
}

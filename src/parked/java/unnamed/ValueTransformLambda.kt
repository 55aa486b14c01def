package unnamed

import kotlin.jvm.internal.Lambda

class ValueTransformLambda(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (caseIndex) {

    0 -> run {
        // Keeps the upper 32 bits and replaces the lower 32 bits with the transformed value.
        val packed = (value as wd1).a
        val lower = (packed and 0xFFFFFFFFL).toInt()
        val transformed = ((captured as (Any?) -> Any?).invoke(lower) as Number).toInt()

        // For packed 0x0000000500000007 and a transform returning 9, the result is
        // 0x0000000500000009. The mask stops a negative result from overwriting the upper half.
        wd1(((packed shr 32).toInt().toLong() shl 32) or (0xFFFFFFFFL and transformed.toLong()))
    }

    else -> run {
        val throwable = value as Throwable?

        if (throwable != null) {
            (captured as oK2<Any?>).f.m(null, wH0<Any?>(throwable))
        }

        // Removes this store's file from the set of active files.
        val store = captured as oK2<Any?>
        synchronized(oK2.j) {
            oK2.i.remove(store.b().absolutePath)
        }
        Unit
    }
}
}

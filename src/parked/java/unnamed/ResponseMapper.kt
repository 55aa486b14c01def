/*
 * Returns the zzh() value of each zzlk it receives; the companion adds a NO_OWNER marker and a
 * factory for CacheLock2(false).
 */
package unnamed

import com.google.android.gms.internal.play_billing.zzlk

class ResponseMapper : ResultFunction<zzlk, Any> {
    override fun apply(p0: zzlk): Any {
        return p0.zzh()
    }

    companion object {
        @JvmField
        val noOwner = MarkerSymbol("NO_OWNER")

        @JvmStatic
        fun createDefault(): CacheLock2
        {
            return CacheLock2(false)
        }

    }

}

/*
 * Gathers one small class and a companion of static helpers. The class reports real elapsed time
 * since boot, passes a strategy result on only to a CallbackStrategyContext, and fails at once
 * with an error when a descriptor's visibility or class hierarchy cannot be resolved. The
 * companion's helpers are mostly independent and cover several areas: converting between Android's
 * 3x3 Matrix and 16-float 4x4 arrays, unsigned and bit-packed Long arithmetic, Compose helpers
 * built on remembered values, Ktor body decoding and system properties, and view-tree tags. The
 * two view helpers share one tag: setSavedStateOwner writes it, and findSavedStateOwner reads it
 * while walking outward. The companion also holds shared constants and two separate SharedUtils
 * instances.
 */
package unnamed

import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.compose.ui.platform.LocalContext
import androidx.savedstate.R
import io.ktor.serialization.ContentConvertException
import java.nio.charset.Charset
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * Implements three interfaces at once: a clock based on SystemClock.elapsedRealtime, a result
 * callback, and two descriptor hooks that both throw.
 */
class SharedUtils : ResultCallback, kx0, TimeProvider {

    override fun elapsedRealtimeMillis(): Long = SystemClock.elapsedRealtime()

    /**
     * Only a CallbackStrategyContext is notified, and always with code 0; for any other context
     * nothing is forwarded.
     */
    override fun onResult(strategyContext: StrategyContext, response: StrategyResponse) {
        SharedUtils::class.java.simpleName
        Objects.toString(response)
        (strategyContext as? CallbackStrategyContext)?.onStrategyResult(strategyContext, 0)
    }

    /**
     * error() throws IllegalStateException, so there is no fallback visibility for the descriptor.
     */
    override fun c(descriptor: WL) {
        error("Cannot infer visibility for $descriptor")
    }

    /**
     * Throws IllegalStateException whose message includes the descriptor name and the full list of
     * unresolved superclass names.
     */
    override fun a(descriptor: XU, unresolvedSuperClasses: ArrayList<String>) {
        error("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses")
    }

    companion object {

        /**
         * Stores the owner under the saved-state view-tree tag, which findSavedStateOwner reads as
         * it walks outward; passing null clears this view's entry.
         */
        @JvmStatic
        fun View.setSavedStateOwner(savedStateOwner: SavedStateRegistryOwner?) {
            setTag(R.id.view_tree_saved_state_registry_owner, savedStateOwner)
        }

        /** Applies the 4x4 [values] to this matrix as a 3x3 matrix; [values] is left unchanged. */
        @JvmStatic
        fun Matrix.setTransposedValues(values: FloatArray) {
            // Keeps copies of the entries needed later, because the first nine slots are
            // overwritten before setValues and restored afterwards.
            val m0 = values[0]
            val m1 = values[1]
            val m2 = values[2]
            val m3 = values[3]
            val m4 = values[4]
            val m5 = values[5]
            val m6 = values[6]
            val m7 = values[7]
            val m8 = values[8]
            val m12 = values[12]
            val m13 = values[13]
            val m15 = values[15]

            // If the 4x4 is read as column-major (index = column*4 + row), the row-major 3x3 keeps
            // rows and columns 0, 1 and 3 and drops row and column 2; for example, 3x3 entry (0,2)
            // comes from index 12.
            values[0] = m0
            values[1] = m4
            values[2] = m12

            values[3] = m1
            values[4] = m5
            values[5] = m13

            values[6] = m3
            values[7] = m7
            values[8] = m15

            // setValues reads only indices 0 to 8 of the array.
            setValues(values)

            // Restores the nine overwritten slots to their earlier values; m2, m6 and m8 were
            // copied for this step alone.
            values[0] = m0
            values[1] = m1
            values[2] = m2
            values[3] = m3
            values[4] = m4
            values[5] = m5
            values[6] = m6
            values[7] = m7
            values[8] = m8
        }

        /** Reads this 3x3 matrix into [values] as a 4x4 matrix. */
        @JvmStatic
        fun Matrix.getValuesAs4x4(values: FloatArray) {
            // getValues writes the row-major 3x3 into indices 0 to 8, so the array must hold at
            // least 16 floats for the writes below.
            getValues(values)

            val m0 = values[0]
            val m1 = values[1]
            val m2 = values[2]
            val m3 = values[3]
            val m4 = values[4]
            val m5 = values[5]
            val m6 = values[6]
            val m7 = values[7]
            val m8 = values[8]

            // Writes the 3x3 back out column-major (index 4*column + row): translation m2 and m5
            // land at 12 and 13, perspective m6 and m7 at 3 and 7, and row and column 2 become
            // identity. This is the inverse of the setTransposedValues layout.
            values[0] = m0
            values[1] = m3
            values[2] = 0f
            values[3] = m6

            values[4] = m1
            values[5] = m4
            values[6] = 0f
            values[7] = m7

            values[8] = 0f
            values[9] = 0f
            values[10] = 1f
            values[11] = 0f

            values[12] = m2
            values[13] = m5
            values[14] = 0f
            values[15] = m8
        }

        @JvmStatic
        fun Context.isInternalBuild(): Boolean {
            applicationContext
            if ("production".lowercase().contains("prelive") || "production".lowercase().contains("admin")) {
                return true
            }
            // Apart from the literal check above, the result is the enabled flag of the current
            // environment in the global app config.
            return AppConfigHolder.config.value.environmentRepository.current().enabled
        }

        /**
         * Copies each field one-to-one; only the icon is rebuilt, as a new UrlResource made from
         * its url and iconId.
         */
        @JvmStatic
        fun WatchfaceVariant.toRenderVariant(): WatchfaceRenderVariant = WatchfaceRenderVariant(
            id = id,
            icon = UrlResource(url = this.icon.url, iconId = this.icon.iconId),
            tags = this.tags,
            status = this.status,
            assets = this.assets,
        )

        @JvmStatic
        fun Long.compareUnsigned(other: Long): Int = (this xor Long.MIN_VALUE).compareTo(other xor Long.MIN_VALUE)

        @JvmStatic
        fun Long.unsignedToDouble(): Double = (this ushr 11) * 2048.0 + (this and 0x7ff)

        @JvmStatic
        fun unsignedLongToString(radix: Int, value: Long): String {
            if (value >= 0) {
                return value.toString(radix)
            }
            // Divide by the radix, round toward zero, then multiply back out.
            // The quotient fits in the positive range and so can be converted as usual.
            val quotient = ((value ushr 1) / radix) shl 1
            // Shifting discards the lowest bit, so quotient*radix can fall short by up to one
            // radix. For example, with radix 10 and value -1 (2^64-1), quotient is
            // 1844674407370955160 and result is 15.
            val result = value - quotient * radix
            val start: Long
            val remainder: Long

            // Moves an overshoot of one radix into the quotient, so the remainder is a single
            // digit and plain concatenation is positional. In the example, start becomes
            // 1844674407370955161 and remainder 5, which gives 18446744073709551615.
            if (result >= radix) {
                start = quotient + 1
                remainder = result - radix
            } else {
                start = quotient
                remainder = result
            }
            val left = start.toString(radix)
            val right = remainder.toString(radix)
            return left + right
        }

        @JvmStatic
        fun cg3.applyAbbreviation(abbreviation: wn1?): cg3 {
            if (this is ae3) {
                return N0().applyAbbreviation(abbreviation)
            }
            if (abbreviation == null || abbreviation == this) return this
            return when (this) {
                is JJ2 -> NJ2(this, abbreviation)
                is lJ0 -> pJ0(this, abbreviation)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        suspend fun YK.writeBytesSuspending(bytes: ByteArray) {
            j(bytes, bytes.size)
        }

        @JvmStatic
        fun createCancellationException(
            message: String?,
            cause: Throwable?,
        ): CancellationException = CancellationException(message).apply { initCause(cause) }

        /**
         * Provides [iterationMode]'s pinnable item for [resource] to [content],
         * keeping it pinned to the current parent container.
         */
        @JvmStatic
        fun provideLocalValue(
            resource: Any?,
            size: Int,
            iterationMode: rr1,
            content: O10,
            composer: o30,
            i: Int,
        ) {
            val restartComposer = composer.h(872548579)
            // Each parameter has a two-bit slot in dirty: bits 1–2, 4–5, 7–8 and 10–11. A slot the
            // caller left at zero is filled with its lower value (2, 16, 128 or 1024) or its
            // higher one (4, 32, 256 or 2048), depending on the z or d result.
            var dirty = if ((i and 6) == 0) {
                (if (restartComposer.z(resource)) 4 else 2) or i
            } else {
                i
            }
            if ((i and 0x30) == 0) {
                dirty = dirty or if (restartComposer.d(size)) 32 else 16
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or if (restartComposer.z(iterationMode)) 256 else 128
            }
            if ((i and 0xc00) == 0) {
                dirty = dirty or if (restartComposer.z(content)) 2048 else 1024
            }
            // dirty and 0x493 keeps bit 0 and the lower bit of each slot. It equals 1170
            // (2+16+128+1024) only when bit 0 is clear and every slot holds its lower value, and
            // only in that case is the second argument false.
            if (restartComposer.p(1 and dirty, (dirty and 0x493) != 1170)) {
                val invalid = restartComposer.L(resource) or restartComposer.L(iterationMode)
                var cached = restartComposer.x()
                val empty = o30.a.a
                // The or1 is rebuilt when L reports true for resource or iterationMode, or when
                // the slot holds o30.a.a; otherwise the same instance is reused and only its size
                // changes.
                if (invalid || cached === empty) {
                    cached = or1(resource, iterationMode)
                    restartComposer.q(cached)
                }
                val localProvider = cached as or1
                localProvider.c = size
                val parentState = localProvider.g
                val local = La2.a_4
                val parent = restartComposer.k(local) as Ka2?
                // Update the parent without observing the state read
                val snapshot = DM2.a.a()
                val readObserver = snapshot?.e()
                val previous = DM2.a.b(snapshot)
                // try/finally makes sure DM2.a.d runs even if the state assignment or the release
                // throws.
                try {
                    if (parent !== parentState.value) {
                        parentState.value = parent
                        // The handle in e is swapped only while d is positive; a null parent
                        // leaves e null after the old handle is released.
                        if (localProvider.d > 0) {
                            localProvider.e?.release()
                            localProvider.e = parent?.a()
                        }
                    }
                } finally {
                    DM2.a.d(snapshot, previous, readObserver)
                }
                val changedProvider = restartComposer.L(localProvider)
                var effect = restartComposer.x()
                if (changedProvider || effect === empty) {
                    effect = Bh(localProvider, 6)
                    restartComposer.q(effect)
                }
                @Suppress("UNCHECKED_CAST")
                Vt0.c(localProvider, effect as Function1<Any?, Any?>, restartComposer)
                // (dirty shr 6) and 0x70 moves content's slot from bits 10–11 down to bits 4–5,
                // and or 8 sets bit 3.
                a40.a(local.b(localProvider), content, restartComposer, ((dirty shr 6) and 0x70) or 8)
            } else {
                restartComposer.F()
            }
            val scope = restartComposer.W()
            if (scope != null) {
                // The scope gets a pr1 holding all five arguments: resource, size, iterationMode,
                // content and i.
                scope.d = pr1(resource, size, iterationMode, content, i)
            }
        }

        @JvmStatic
        fun wrapValue(provided: Any?): LP2<Any?> =
            LP2<Any?>(provided ?: O3.k)

        @JvmStatic
        fun ArrayList<MH3>.toEventBundles(): ArrayList<Bundle> {
            val bundles = ArrayList<Bundle>()

            forEach { entry ->
                bundles.add(
                    Bundle().apply {
                        putInt("event_type", entry.a())
                        putLong("event_timestamp", entry.b())
                    }
                )
            }

            return bundles
        }

        @JvmStatic
        fun YP0.getChildByName(string: String): YP0 {
            return this.child(Name.identifier(string))
        }

        @JvmStatic
        fun rememberRepeatableTransition(
            transitionState: tC1?,
            enable: Boolean,
            repeatCount: Int,
            repetitionMode: rC1?,
            key: o30,
            i: Int,
        ): cC1 {
            key.w(683659508)
            // The repetitionMode argument is used only when bit 0x80 of i is clear; when it is
            // set, Immediately is used instead.
            val repetitionMode = if ((i and 0x80) == 0) repetitionMode else rC1.Immediately
            // A repeatCount of zero or less throws before the controller is created.
            if (repeatCount <= 0) {
                throw IllegalArgumentException("Iterations must be a positive number ($repeatCount).")
            }
            val speed = 1f
            if (speed.isInfinite() || speed.isNaN()) {
                throw IllegalArgumentException("Speed must be a finite number. It is $speed.")
            }
            val controller = iC1.a(key)

            key.w(-180606964)
            var remembered = key.x()
            // autoStart is made from enable only while the slot holds o30.a.a, so on later calls a
            // changed enable does not replace the stored value.
            if (remembered === o30.a.a) {
                remembered = iQ.C(enable)
                key.q(remembered)
            }
            val autoStart = remembered as XO1
            key.K()

            key.w(-180606834)
            val system = key.k(LocalContext) as Context
            Kk3.a
            // Animation speed is the inverse of the system animator duration scale
            val speedScale = 1f / Settings.Global.getFloat(system.contentResolver, "animator_duration_scale", 1f)
            key.K()

            Vt0.h(
                arrayOf<Any?>(transitionState, enable, null, speedScale, repeatCount),
                So(enable, true, controller, transitionState, repeatCount, false, speedScale, null, repetitionMode, autoStart, null),
                key,
            )

            key.K()
            return controller
        }

        @JvmStatic
        fun randomRangeEmptyMessage(from: Number, until: Number): String = "Random range is empty: [$from, $until)."

        @JvmStatic
        fun Double.clamp(minimumValue: Double, maximumValue: Double): Double {
            val min = min(minimumValue, maximumValue)
            val max = max(minimumValue, maximumValue)

            return when {
                this <= min -> min
                this >= max -> max
                else -> this
            }
        }

        @JvmStatic
        fun YK.finishWriting() {
            f(null)
        }

        /**
         * Compares two sort keys.
         */
        @JvmStatic
        fun Long.compareSortKeys(
            other: Long,
        ): Int {
            val thisPrimary = this.isPrimaryFlag()
            val otherPrimary = other.isPrimaryFlag()

            // A primary key sorts before a non-primary one.
            if (thisPrimary != otherPrimary) {
                return if (thisPrimary) -1 else 1
            }

            // signum is the sign of the difference between the two upper-32-bit floats: 2.0
            // against 1.5 gives 1, and equal floats give 0.
            val signum = sign(this.highBitsToFloat() - other.highBitsToFloat()).toInt()

            // Negative values compare by value alone.
            if (min(this.highBitsToFloat(), other.highBitsToFloat()) < 0f) {
                return signum
            }
            // For non-negative values, matching secondary flags leave the float comparison as the
            // deciding rule.
            if (this.isSecondaryFlag() == other.isSecondaryFlag()) {
                return signum
            }
            // Otherwise the secondary key sorts first.
            return if (this.isSecondaryFlag()) -1 else 1
        }

        /** Returns the first converted value, the unread body, or the null body for a nullable type. */
        @JvmStatic
        suspend fun ArrayList<Any?>.decodeContent(
            bodyEntries: HK,
            map: kd3,
            charset: Charset,
        ): Any {
            val content = ZH.s(p70(rK0(this), charset, map, bodyEntries), r70(bodyEntries, null))

            if (content == null) {
                // If bodyEntries.t() is false, the body is returned as it is. Otherwise a null
                // conversion is accepted only when map.c exists and its e() is true, and then Ds.i
                // is returned.
                if (!bodyEntries.t()) {
                    return bodyEntries
                }
                val converter = map.c
                if (converter == null || !converter.e()) {
                    throw ContentConvertException("No suitable converter found for $map", null)
                }
                return Ds.i
            }
            return content
        }

        @JvmStatic
        fun View.findSavedStateOwner(): SavedStateRegistryOwner? {
            // The nearest tagged view wins. The walk moves outward through lX.m and returns null
            // once that gives null or anything that is not a View.
            var current: View? = this
            while (current != null) {
                val owner = current.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
                if (owner != null) {
                    return owner
                }
                current = lX.m(current) as? View
            }
            return null
        }

        /**
         * A non-ae3 origin gives a null abbreviation, which leaves the receiver unchanged; an ae3
         * receiver still goes through N0().
         */
        @JvmStatic
        fun cg3.applyOrigin(origin: wn1): cg3 = applyAbbreviation(origin.getAbbreviation())

        @JvmStatic
        fun wn1.getAbbreviation(): wn1? =
            when (this) {
                is ae3 -> this.n0()
                else -> null
            }

        @JvmStatic
        fun getIntProperty(defaultValue: Int, name: String): Int =
            try {
                System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: defaultValue
            } catch (e: SecurityException) {
                defaultValue
            }

        /**
         * Extracts the main type from a mime type.
         *
         * Example: text/plain -> text
         */
        @JvmStatic
        fun String?.getMimeMainType(): String? {
            if (this == null) return null

            val separatorIndex = indexOf('/')
            if (separatorIndex == -1) throw IllegalArgumentException("Invalid mime type: $this")
            return substring(0, separatorIndex)
        }

        @JvmStatic
        fun wn1.isRawPlatformType(): Boolean {
            val unwrapped = X0()
            return unwrapped is px0 || unwrapped is lJ0 && unwrapped.b1() is px0
        }

        /**
         * Bit 1 marks a secondary key; compareSortKeys uses it only when both floats are
         * non-negative.
         */
        @JvmStatic
        fun Long.isSecondaryFlag(): Boolean = (this and 0b10L) != 0L

        /**
         * Bit 0 marks a primary key; compareSortKeys checks it before anything else.
         */
        @JvmStatic
        fun Long.isPrimaryFlag(): Boolean = (this and 0b1L) != 0L

        @JvmStatic
        fun Long.highBitsToFloat(): Float = Float.fromBits((this shr 32).toInt())

        @JvmStatic
        val M31.isSuccessful: Boolean
            get() = a in 200..299

        @JvmField
        val lock = Any()

        @JvmField
        val EMPTY_ARRAY = arrayOf<Wk1>()

        /**
         * DEFAULT_INSTANCE and SHARED_INSTANCE are two separate objects, so comparing them by
         * identity gives false.
         */
        @JvmField
        val DEFAULT_INSTANCE = SharedUtils()

        @JvmField
        val SHARED_INSTANCE = SharedUtils()

        @JvmStatic
        fun Dj2.resolveDefault(): Ij1 = Ij1.g

        @JvmField
        val EMPTY_LONGS = LongArray(0)

        @JvmField
        val NONE_STATE = PX2("NONE")

        @JvmField
        val PENDING_STATE = PX2("PENDING")
    }
}

/*
 * Collects unrelated helpers: Android typeface selection, camera profile lookups, OpenGL matrix
 * tweaks, constant-value wrapping, collection-to-array copying, packed two-value longs, byte
 * escaping, and small animation and Compose utilities. The instance methods implement several
 * interfaces, many as no-ops or direct delegations to platform calls, while the companion holds
 * static helpers and a few shared instances. createNamed builds on the static createTypeface, and
 * createConstantValue and toArrayValue call each other to wrap primitive arrays element by
 * element. Apart from the mutable sharedInstance field, no helper keeps state between calls.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.media.CamcorderProfile
import android.net.Uri
import android.opengl.Matrix
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.File
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Shared static helpers plus no-op or pass-through implementations of several small interfaces.
 */
class GeneralHelpers() : NeighborProvider, ConnectionEvents.Listener, TypefaceFactory, ProfileSource,
    ComponentCreator, FileCache, ResourceGuard {

    /**
     * The argument is ignored, so the result is the same as with the no-argument constructor.
     */
    constructor(argument: Any?) : this()

    override fun getNeighbors(node: Any?): Iterable<*> {
        // Throws ClassCastException when node is not a GraphEntry; the resolved entry's neighbors
        // are cast unchecked to Iterable.
        val entry = node as GraphEntry
        return entry.resolve().neighbors() as Iterable<*>
    }

    override fun warnIfOpen() {}

    /**
     * With Normal weight and style 0 this yields Typeface.DEFAULT; otherwise it yields the
     * platform default typeface in the mapped style.
     */
    override fun createDefault(fontWeight: TypefaceWeight, style: Int): Typeface =
        createTypeface(null, fontWeight, style)

    override fun open() {}

    override fun close() {}

    override fun getProfile(cameraId: Int, quality: Int): CamcorderProfile? =
        CamcorderProfile.get(cameraId, quality)

    override fun createNamed(family: NamedFontFamily, fontWeight: TypefaceWeight, style: Int): Typeface {
        // Append a weight suffix to the family name, e.g. "sans-serif-light".
        val name = when (fontWeight.weight / 100) {
            in 0..1 -> StringConcat.join(family.name, "-thin")
            in 2..3 -> StringConcat.join(family.name, "-light")
            // Weights are bucketed by hundreds: 300 gives 3 and "sans-serif" becomes
            // "sans-serif-light", while 400 and 600 to 799 keep the plain family name.
            4 -> family.name
            5 -> StringConcat.join(family.name, "-medium")
            in 6..7 -> family.name
            in 8..10 -> StringConcat.join(family.name, "-black")
            else -> family.name
        }
        var typeface: Typeface? = null
        // name is empty only when family.name is; the suffixed lookup is then skipped and the
        // plain family lookup below runs.
        if (name.length != 0) {
            val candidate = createTypeface(name, fontWeight, style)
            // Only accept the suffixed family when the system did not fall back to a default typeface.
            if (candidate != Typeface.create(Typeface.DEFAULT, FontStyleMapping.toTypefaceStyle(fontWeight, style)) &&
                candidate != createTypeface(null, fontWeight, style)
            ) {
                typeface = candidate
            }
        }
        // Reached when the suffixed name was rejected or skipped, so the plain family name is used
        // instead.
        if (typeface == null) {
            return createTypeface(family.name, fontWeight, style)
        }
        return typeface
    }

    override fun create(container: DependencyContainer): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * The cache stores nothing: put ignores the writer and get always returns null, so every
     * lookup misses.
     */
    override fun put(key: CacheKey, writer: CacheWriter) {}

    override fun get(key: CacheKey): File? = null

    override fun hasProfile(cameraId: Int, quality: Int): Boolean =
        CamcorderProfile.hasProfile(cameraId, quality)

    override fun onConnection(connection: DeviceConnection) {
        // Sends a fixed one-byte command to the connection.
        val command = CombinedStateFactory.encodeCommand(CommandByte(11.toByte()))
        // The buffer is exactly command.size long, so array() holds just the command bytes.
        val payload = ByteBuffer.allocate(command.size).let {
            it.put(command)
            it.array()
        }
        connection.javaClass.simpleName
        connection.send(OutgoingMessage(payload)) == SendStatus.OK.code
    }

    /**
     * Each element is wrapped by createConstantValue with no module, and any element it cannot
     * wrap (a null result) is dropped, so the result may be shorter than values.
     */
    fun toArrayValue(values: List<*>, module: ModuleInfo?, componentType: PrimitiveKind): ArrayConstant {
        val elements = values.toList()
        val list = ArrayList<ValueHolder>()
        for (element in elements) {
            val value = createConstantValue(element, null)
            if (value != null) {
                list.add(value)
            }
        }
        // With a module, the array type comes from its built-ins; without one, a FunctionAdapter
        // over the component kind is used.
        if (module != null) {
            val arrayType = module.builtIns.arrayTypeOf(componentType)
            return TypedArrayConstant(list, arrayType)
        }
        return ArrayConstant(list, FunctionAdapter(componentType, 1))
    }

    /**
     * Boxed primitives and strings map to their matching constant, primitive arrays go through
     * toArrayValue with their element kind, null maps to a NullableNothingConstant, and any other
     * type yields null.
     */
    fun createConstantValue(value: Any?, module: ModuleInfo?): ValueHolder? = when (value) {
        is Byte -> ByteConstant(value)
        is Short -> ShortConstant(value)
        is Int -> IntConstant(value)
        is Long -> LongConstant(value)
        is Char -> CharConstant(value)
        is Float -> FloatConstant(value)
        is Double -> DoubleConstant(value)
        is Boolean -> BooleanConstant(value)
        is String -> StringConstantValue(value)
        is ByteArray -> toArrayValue(value.toList(), module, PrimitiveKind.BYTE)
        is ShortArray -> toArrayValue(value.toList(), module, PrimitiveKind.SHORT)
        is IntArray -> toArrayValue(value.toList(), module, PrimitiveKind.INT)
        is LongArray -> toArrayValue(value.toList(), module, PrimitiveKind.LONG)
        is CharArray -> toArrayValue(value.toList(), module, PrimitiveKind.CHAR)
        is FloatArray -> toArrayValue(value.toList(), module, PrimitiveKind.FLOAT)
        is DoubleArray -> toArrayValue(value.toList(), module, PrimitiveKind.DOUBLE)
        is BooleanArray -> toArrayValue(value.toList(), module, PrimitiveKind.BOOLEAN)
        null -> NullableNothingConstant(null)
        else -> null
    }

    companion object {
        /**
         * Starts null and is not assigned by this class.
         */
        @JvmField
        var sharedInstance: GeneralHelpers? = null

        /**
         * INSTANCE, DEFAULT, SHARED and COMMON are four distinct objects, so reference comparisons
         * between them are false even though they behave alike.
         */
        @JvmField
        val INSTANCE = GeneralHelpers()

        /**
         * Zero-length array returned by toObjectArray for empty input, so callers get the same
         * instance each time.
         */
        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Any?> = emptyArray<Any?>()

        @JvmField
        val DEFAULT = GeneralHelpers()

        @JvmField
        val SHARED = GeneralHelpers()

        @JvmField
        val EMPTY_ARRAY: Array<ArrayEntry> = emptyArray<ArrayEntry>()

        @JvmField
        val COMMON = GeneralHelpers()

        @JvmStatic
        fun rotateAroundCenter(array: FloatArray, degrees: Float) {
            // Move the origin to the center of the unit square, rotate around Z and move back.
            Matrix.translateM(array, 0, 0.5f, 0.5f, 0f)
            // Because android.opengl.Matrix post-multiplies, a transformed point is shifted by
            // -0.5 first, then rotated, then shifted back, so (0.5, 0.5) stays fixed.
            Matrix.rotateM(array, 0, degrees, 0f, 0f, 1f)
            Matrix.translateM(array, 0, -0.5f, -0.5f, 0f)
        }

        @JvmStatic
        fun flipVertically(array: FloatArray) {
            // Mirrors y around 0.5 with the same translate, transform and translate-back order: y
            // becomes 1 - y, so 0.2 maps to 0.8, while x is unchanged.
            Matrix.translateM(array, 0, 0f, 0.5f, 0f)
            Matrix.scaleM(array, 0, 1f, -1f, 1f)
            Matrix.translateM(array, 0, -0f, -0.5f, 0f)
        }

        /**
         * Rounds both floats packed into [packedValue] and packs the results as two ints.
         */
        @JvmStatic
        fun roundPackedFloats(packedValue: Long): Long {
            // The high 32 bits hold the first float; Math.round rounds halves up, so 1.6f gives 2
            // and -2.5f gives -2.
            val high = Math.round(Float.fromBits((packedValue shr 32).toInt()))
            val low = Math.round(Float.fromBits((packedValue and 0xFFFF_FFFFL).toInt()))
            // Masking the low int stops a negative value's sign extension from overwriting the
            // high half.
            return (low.toLong() and 0xFFFF_FFFFL) or (high.toLong() shl 32)
        }

        @ExposedApi
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            val empty = EMPTY_OBJECT_ARRAY
            if (size == 0) {
                return empty
            }

            // Guards a collection whose reported size disagrees with its actual contents.
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return empty
            }

            // The array is presized from size, but the loop tolerates the collection yielding more
            // or fewer elements than that.
            var result = arrayOfNulls<Any>(size)
            var index = 0

            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // Grow by roughly half while staying below the VM's array size limit.
                    var newSize = (index * 3 + 1) ushr 1
                    // ushr reads index*3+1 as unsigned, so growth stays exact until the product
                    // passes 2^32 (index 4 grows to 6). Beyond that, newSize wraps to at most
                    // index and is clamped to Int.MAX_VALUE - 2; if index is already there,
                    // OutOfMemoryError is thrown.
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // There were fewer elements than size, so the array is trimmed to exactly
                    // index entries.
                    return result.copyOf(index)
                }
            }
        }

        @ExposedApi
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, destination: Array<Any?>): Array<Any?> {
            val size = collection.size
            var result: Array<Any?>

            // For an empty collection, a non-empty destination gets null at index 0 and is
            // returned as it is.
            if (size == 0) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                }
                return destination
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                }
                return destination
            }

            @Suppress("UNCHECKED_CAST")
            result = if (size <= destination.size) {
                destination
            } else {
                // Reflection keeps the caller's element type, so a String[] destination yields a
                // String[] result.
                java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
            }

            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }

                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Null-terminate the caller's array when it was large enough.
                    if (result === destination) {
                        // With a destination of length 5 and three elements, the elements sit at
                        // 0..2 and null at 3; when the elements fill destination exactly, it is
                        // returned above without a terminator.
                        destination[index] = null
                        return destination
                    }

                    return result.copyOf(index)
                }
            }
        }

        /**
         * Scales each channel by 0.82 and rounds it, with alpha fixed at 255; r = 200 becomes 164.
         */
        @JvmStatic
        fun AccentColor.darkenColor(): Long = ColorPacking.pack(
            NumberRounding.roundToInt(this.r * 0.82f),
            NumberRounding.roundToInt(this.g * 0.82f),
            NumberRounding.roundToInt(this.b * 0.82f),
            255
        )

        @Composable
        @JvmStatic
        fun ComposeContainer(modifier: ContainerModifier, content: ContainerContent) {
            ContainerLayout.Render(modifier, content)
        }

        /**
         * Builds a JVM-style signature: the method name, parameter descriptors and return descriptor.
         */
        @JvmStatic
        fun getSignature(method: Method): String =
            method.name +
                method.parameterTypes.joinToString(
                    separator = "",
                    prefix = "(",
                    postfix = ")",
                    transform = ClassDescriptorTransform.instance
                ) +
                ClassDescriptors.descriptorOf(method.returnType)

        @JvmStatic
        fun createUnitState(): MutableValue<Unit> {
            // prepare() runs before the state is created; the state starts as Unit under
            // CombinedStateFactory's equality policy.
            ComposeStateFactory.prepare()
            return ObservableValue(Unit, CombinedStateFactory.equalityPolicy)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: TypefaceWeight, style: Int): Typeface {
            // Only a blank family with Normal weight and style 0 returns Typeface.DEFAULT early;
            // every other case maps weight and style first.
            if (style == 0 && fontWeight == TypefaceWeight.Normal && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = FontStyleMapping.toTypefaceStyle(fontWeight, style)
            // Typeface.create falls back to a default family for an unknown name, which
            // createNamed detects by comparing results.
            if (familyName != null && familyName.isNotEmpty()) {
                return Typeface.create(familyName, typefaceStyle)
            }
            return Typeface.defaultFromStyle(typefaceStyle)
        }

        @JvmStatic
        fun requireKey(bundle: Bundle, key: String) {
            // Throws IllegalArgumentException naming the missing key.
            require(bundle.containsKey(key)) { "Bundle must contain $key" }
        }

        /**
         * Escapes [bytes] as text: quotes, backslashes and control characters become escape
         * sequences, other non-printable bytes become three-digit octal escapes.
         */
        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // Bytes are signed, so 0x80 to 0xFF arrive as -128 to -1.
                val value = bytes.byteAt(i).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (value in 32..126) {
                        builder.append(value.toChar())
                    } else {
                        // The octal digits come from the low 8 bits: byte 0xFF (-1) gives 3, 7, 7,
                        // written as \377, and byte 1 gives \001.
                        builder.append('\\')
                        builder.append(((value ushr 6 and 3) + 48).toChar())
                        builder.append(((value ushr 3 and 7) + 48).toChar())
                        builder.append(((value and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun mapWithTransform(chain: ChainedModifier, block: KeyboardController): ChainedModifier =
            chain.append(KeyboardControllerElement(block))

        @JvmStatic
        fun getReportingService(): ReportingService = ReportingService.getInstance()

        @JvmStatic
        fun setUnitValue(state: MutableValue<Unit>) {
            // Assigns Unit again; whether observers see a change depends on the state's equality
            // policy.
            state.value = Unit
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        @JvmStatic
        fun logAndReport(message: String?, error: RuntimeException) {
            // Logs under ErrorReporter's simple class name, then passes the same exception to the
            // reporter.
            Log.e(ErrorReporter::class.java.simpleName, message, error)
            ErrorReporter.get().report(error)
        }

        /**
         * Plays [animators] together, preceded by an empty animator that spans the longest
         * delay plus duration so the set lasts as long as its longest member.
         */
        @JvmStatic
        fun playTogetherWithSpacer(set: AnimatorSet, animators: ArrayList<Animator>) {
            // Animators with delay 100 and duration 300 and with delay 0 and duration 500 give a
            // spacer of max(400, 500) = 500 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            // Inserts into the caller's list, so after the call it holds one more animator, at
            // index 0.
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        /**
         * Holds a single element directly and switches to a list once a second one is added.
         */
        @JvmStatic
        fun appendToList(existing: Any?, item: Any?): Any? {
            if (existing == null) {
                return item
            }
            // null then a returns a; a then b returns [a, b]; that list then c appends in place. A
            // single existing item that is itself an ArrayList receives the new item instead of
            // being wrapped.
            if (existing is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (existing as ArrayList<Any?>).add(item)
                return existing
            }
            // Capacity 4 leaves room for two more appends before the list grows.
            val list = ArrayList<Any?>(4)
            list.add(existing)
            list.add(item)
            return list
        }

        /**
         * Adds a packed int pair to a packed float pair and returns the packed float result.
         */
        @JvmStatic
        fun aggregatePackedFloats(first: Long, second: Long): Long {
            // The second value's halves are ints added to the float halves, so (1.5f, 2.0f) plus
            // (3, -1) gives (4.5f, 1.0f).
            val left = Float.fromBits((first shr 32).toInt()) + (second shr 32).toInt()
            val right = Float.fromBits((first and 0xFFFF_FFFFL).toInt()) + (second and 0xFFFF_FFFFL).toInt()
            // The raw float bits are repacked high half first, with the low half masked so its
            // sign does not spill into the high half.
            return (left.toRawBits().toLong() shl 32) or (right.toRawBits().toLong() and 0xFFFF_FFFFL)
        }
    }
}

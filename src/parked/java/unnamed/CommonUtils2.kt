/*
 * Gathers many independent helpers on one companion object, alongside the class's own roles as a
 * converter that defers to JsonValueUtils.readScaled and a factory that builds a ComponentSet from
 * resolved entries. The helpers cover pointer-state checks on NodeBounds, validation and building
 * of links for the dials.example hosts, layout modifiers and padding, Android rect and receiver
 * wrappers, bitmap loading and luminance sampling, serialization lookups, and small byte and
 * string encoders. Most helpers stand alone, but a few are linked. isSiteUrl and resolveSiteUrl
 * both normalise input through trimToNull, and resolveSiteUrl relies on isSiteUrl for every
 * fallback. averageLuminance converts channels through srgbToLinear, the plain receiver methods
 * forward to their logging variants, and toAdArray hands out the shared EMPTY_ARRAY.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources
import androidx.core.content.ContextCompat

import java.net.URI
import java.net.URISyntaxException
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.javaType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

class CommonUtils2 : Marker, FeatureFactory, Converter<Any> {
    /**
     * Hands the reader and the float argument straight to JsonValueUtils.readScaled, so any
     * JsonReadException it raises reaches the caller unchanged.
     */
    @Throws(JsonReadException::class)
    override fun convert(reader: JsonValueReader, from: Float): Any? = JsonValueUtils.readScaled(reader, from)

    /**
     * Asks the resolver for the whole set bound under the key for ComponentSet.Entry and wraps it
     * in a new ComponentSet on every call; nothing is cached here.
     */
    override fun createFeature(resolver: Resolver): Any {
        val resolvedSet = resolver.resolveSet(QualifiedKey.of(ComponentSet.Entry::class.java))
        return ComponentSet(resolvedSet)
    }

    companion object {
        /**
         * The class declares no state of its own, so this instance and the two below behave
         * identically and differ only as distinct object identities.
         */
        @JvmField
        val INSTANCE: CommonUtils2 = CommonUtils2()

        @JvmField
        val ALT_INSTANCE: CommonUtils2 = CommonUtils2()

        @JvmField
        val OTHER_INSTANCE: CommonUtils2 = CommonUtils2()

        /**
         * Zero-length array returned by toAdArray for null or empty input, so that case allocates
         * nothing.
         */
        @JvmField
        val EMPTY_ARRAY: Array<SerialDescriptor> = emptyArray()

        /**
         * Tests whether a pointer lies outside a box whose width and height are packed into
         * offset, optionally widened by the float margins packed into size. Each Long holds two
         * 32-bit halves, with x in the high half and y in the low half. The halves of offset are
         * read as ints, while the halves of position and size are read as float bits.
         */
        @JvmStatic
        fun isOutOfBounds(state: NodeBounds, offset: Long, size: Long): Boolean {
            // The margin counts only when state.type is 1; any other type multiplies it by 0, so
            // the box is exactly 0 to width by 0 to height.
            val sign = if (state.type == 1) 1 else 0
            val posX = Float.fromBits((state.position ushr 32).toInt())
            val posY = Float.fromBits((state.position and 4294967295L).toInt())
            val rectX = sign.toFloat() * Float.fromBits((size ushr 32).toInt())
            val rectY = sign.toFloat() * Float.fromBits((size and 4294967295L).toInt())
            // Example: width 100 and height 50 in offset, a margin of 10 on both axes and type 1
            // give an x range of -10 to 110, so x 105 is inside and 111 is outside. With another
            // type, 105 is outside too. Points on an edge count as inside because every comparison
            // is strict.
            return posX > (offset shr 32).toInt() + rectX
                    || posX < -rectX || posY < -rectY
                    || posY > (offset and 4294967295L).toInt() + rectY
        }

        /**
         * Accepts only absolute links to the site's own hosts; a null, blank or unparsable string
         * yields false.
         */
        @JvmStatic
        fun isSiteUrl(s: String?): Boolean {
            val url = CommonUtils2.trimToNull(s) ?: return false
            try {
                val uri: URI = URI(url)
                val scheme: String? = uri.scheme
                val host: String? = uri.host
                val path: String? = uri.rawPath
                if (scheme != null && host != null &&
                    path != null &&
                    path.startsWith("/") &&
                    uri.userInfo == null &&
                    uri.port == -1
                ) {
                    if ("https".equals(scheme, ignoreCase = true)) {
                        return "www.dials.example".equals(host, ignoreCase = true) ||
                                "dials.example".equals(host, ignoreCase = true) ||
                                "staging.dials.example".equals(host, ignoreCase = true) ||
                                "beta.dials.example".equals(host, ignoreCase = true)
                    }

                    // The custom scheme is accepted only for the two production hosts, not for
                    // staging or beta, and any other scheme falls through to false.
                    if ("dials".equals(scheme, ignoreCase = true)) {
                        return "www.dials.example".equals(host, ignoreCase = true) ||
                                "dials.example".equals(host, ignoreCase = true)
                    }
                }
            } catch (e: URISyntaxException) {
                // Malformed links are treated as foreign.
            }

            return false
        }

        /**
         * Returns the class behind a KType. It throws IllegalArgumentException when the classifier
         * is a type parameter captured by a non-reified call, or anything else that is not a
         * KClass.
         */
        @JvmStatic
        fun toKClass(type: KType): KClass<*> {
            return when (val kk = type.classifier) {
                is KClass<*> -> kk
                is KTypeParameter -> throw IllegalArgumentException(
                    "Captured type parameter $kk from generic non-reified function. " +
                            "Such functionality cannot be supported because $kk is erased, " +
                            "either specify serializer explicitly or make " +
                            "calling function inline with reified $kk."
                )

                else -> throw IllegalArgumentException("Only KClass supported as classifier, got $kk")
            }
        }

        /**
         * Turns s into a full site link. An already valid link is returned trimmed, a path gets
         * the main https host in front, and a known type keyword is combined with id. Whenever
         * that fails, fallback is returned trimmed if it is itself a valid site link, otherwise
         * null.
         */
        @JvmStatic
        fun resolveSiteUrl(
            s: String?, id: String?, fallback: String?
        ): String? {
            val candidate = CommonUtils2.trimToNull(s)
            if (CommonUtils2.isSiteUrl(candidate)) {
                return candidate
            }

            if (candidate != null && candidate.startsWith("/")) {
                return "https://www.dials.example$candidate"
            }

            // From here candidate is neither a valid link nor a path, so it is read as a type
            // keyword; a blank or null s goes straight to the fallback.
            return when (candidate) {
                null -> {
                    if (CommonUtils2.isSiteUrl(fallback)) trimToNull(fallback) else null
                }

                else -> {
                    // Lower-casing with Locale.ROOT keeps the keyword match independent of the
                    // device language, and the lower-cased form is also what appears in the built
                    // link.
                    val normalizedType = candidate.lowercase(Locale.ROOT)
                    val normalizedId = CommonUtils2.trimToNull(id)
                    when (normalizedType) {
                        "watchface", "collection", "looks" -> {
                            // A content keyword with a blank or null id cannot form a link, so it
                            // falls back the same way an unknown keyword does.
                            if (normalizedId == null) {
                                if (CommonUtils2.isSiteUrl(fallback)) trimToNull(fallback) else null
                            } else {
                                "https://www.dials.example/$normalizedType/$normalizedId"
                            }
                        }

                        "user", "u" -> {
                            if (normalizedId == null) {
                                if (CommonUtils2.isSiteUrl(fallback)) trimToNull(fallback) else null
                            } else {
                                "https://www.dials.example/user/$normalizedId"
                            }
                        }

                        "explore", "signup", "premium", "featured", "plus", "looks-feed" -> "https://www.dials.example/$normalizedType"
                        else -> {
                            if (CommonUtils2.isSiteUrl(fallback)) trimToNull(fallback) else null
                        }
                    }
                }
            }
        }

        /**
         * Appends a nested-scroll element built from source and the optional delegate after
         * whatever modifier already holds.
         */
        @JvmStatic
        fun withGesture(
            modifier: Modifier2,
            source: SampleSource,
            delegate: NestedScrollDelegate?
        ): Modifier2 = modifier.then(NestedScrollElement(source, delegate))

        @JvmStatic
        fun padding(modifier: Modifier2, paddingValues: PaddingValues): Modifier2 =
            modifier.then(PaddingValuesElement(paddingValues, CallbackLambda(paddingValues, 3)))

        /**
         * Uses the same value f for start, top, end and bottom.
         */
        @JvmStatic
        fun paddingAll(modifier: Modifier2, f: Float): Modifier2 =
            modifier.then(PaddingElement(f, f, f, f, InspectorLambda(7)))

        /**
         * PaddingElement takes start, top, end and bottom in that order, so horizontal fills start
         * and end and vertical fills top and bottom.
         */
        @JvmStatic
        fun paddingSymmetric(modifier: Modifier2, horizontal: Float = 0f, vertical: Float = 0f): Modifier2 =
            modifier.then(
                PaddingElement(
                    horizontal,
                    vertical,
                    horizontal,
                    vertical,
                    SymmetricPaddingInspector(horizontal, vertical)
                )
            )

        @JvmStatic
        fun paddingOf(
            modifier: Modifier2,
            start: Float = 0f,
            top: Float = 0f,
            end: Float = 0f,
            bottom: Float = 0f
        ): Modifier2 =
            modifier.then(
                PaddingElement(
                    start,
                    top,
                    end,
                    bottom,
                    SidesPaddingInspector(start, top, end, bottom)
                )
            )

        /**
         * Returns how far the pointer moved since the previous event as a packed Offset, position
         * minus previousPosition. The result is 0 only when the change is already consumed and
         * allowHidden is false; with allowHidden true, consumed movement is still reported.
         */
        @JvmStatic
        fun visibleOffset(state: NodeBounds, allowHidden: Boolean): Long {
            val g = state.previousPosition
            val next = Offset.minus(state.position, g)
            return if (!(allowHidden || !state.isConsumed())) 0L else next
        }

        /**
         * Derives a property-style name from a method name that starts with prefix, matched
         * case-sensitively. It gives null for special names, names equal to the prefix, and names
         * without the prefix. It also gives null when the next character is a lower-case ASCII
         * letter, so get does not match getter.
         */
        @JvmStatic
        fun stripPrefix(
            methodName: Name,
            prefix: String,
            replacement: String? = null,
            lowercaseFirst: Boolean = true
        ): Name? {
            if (methodName.isSpecial) {
                return null
            } else {
                val text = methodName.identifier
                if (text.startsWith(prefix, false)) {
                    if (text.length == prefix.length) {
                        return null
                    } else {
                        val prefixLength: Int = prefix.length
                        val nextChar: Char = text[prefixLength]
                        if ('a' <= nextChar && nextChar < '{') {
                            return null
                        } else {
                            // A replacement is put in front of the rest as is, with no change of
                            // case: replacement "set" turns getName into setName.
                            return if (replacement != null) {
                                Name.identifier(
                                    StringBuilder()
                                        .append(replacement)
                                        .append(text.removePrefix(prefix))
                                        .toString()
                                )
                            } else if (!lowercaseFirst) {
                                // With lower-casing off, the original name is returned unchanged,
                                // prefix included.
                                methodName
                            } else {
                                var result = text.removePrefix(prefix)
                                // A run of capitals is treated as one word. With prefix get,
                                // getURLValue leaves URLValue, and the first non-capital is the a
                                // at index 4, so the split is at 3 and the result is urlValue.
                                // getURL has no non-capital and becomes url.
                                if (result.length != 0 && CapitalizeUtils.isUpperCaseCharAt(0, result)) {
                                    if (result.length != 1 && CapitalizeUtils.isUpperCaseCharAt(1, result)) {
                                        // Lower-case the leading run of capitals, keeping the last one before a lower-case letter.
                                        var firstLowerIndex: Int? = null
                                        val indexIterator = IntProgression.fromClosedRange(0, result.length - 1, 1).iterator()
                                        while (indexIterator.hasNext()) {
                                            val index = indexIterator.nextInt()
                                            if (!CapitalizeUtils.isUpperCaseCharAt(index, result)) {
                                                firstLowerIndex = index
                                                break
                                            }
                                        }

                                        val lowerIndex = firstLowerIndex
                                        result = if (lowerIndex != null) {
                                            // The index found is at least 2 because the first two
                                            // characters are capitals, so splitIndex is at least 1
                                            // and the capital just before the lower-case letter
                                            // stays upper.
                                            val splitIndex = lowerIndex - 1
                                            CapitalizeUtils.toLowerCaseAscii(result.substring(0, splitIndex)) +
                                                    result.substring(splitIndex)
                                        } else {
                                            CapitalizeUtils.toLowerCaseAscii(result)
                                        }
                                    } else {
                                        // With a single leading capital, getName gives Name and
                                        // then name; the check below limits this to ASCII A to Z.
                                        if (result.length != 0) {
                                            val firstChar: Char = result[0]
                                            if ('A' <= firstChar && firstChar < '[') {
                                                result = StringBuilder()
                                                    .append(Character.toLowerCase(firstChar))
                                                    .append(result.substring(1))
                                                    .toString()
                                            }
                                        }
                                    }
                                }

                                // The final text must still be a valid identifier, otherwise the
                                // call gives null.
                                if (Name.isValidIdentifier(result)) Name.identifier(result) else null
                            }
                        }
                    }
                } else {
                    return null
                }
            }
        }

        /**
         * Registers receiver on context and returns what the platform call returns, or null when
         * context is null or the call throws. From API level 26 it registers through ContextCompat
         * with flag value 4; below that it uses the plain Context call. Any Throwable is logged
         * under the KotlinUtil tag and swallowed, so a failure looks the same as a null result.
         */
        @JvmStatic
        fun registerReceiverSafely(
            context: Context?,
            receiver: BroadcastReceiver?,
            filter: IntentFilter
        ): Intent? {
            return context?.let {
                try {
                    return if (ApiLevelChecker.isApiLevelAtLeast(26)) {
                        ContextCompat.registerReceiver(it, receiver, filter, 4)
                    } else {
                        it.registerReceiver(receiver, filter)
                    }
                } catch (throwable: Throwable) {
                    Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$it]", throwable)
                    null as Intent?
                }
            }
        }

        /**
         * Same as registerReceiverSafely but discards the returned intent.
         */
        @JvmStatic
        fun registerReceiver(context: Context?, receiver: BroadcastReceiver?, filter: IntentFilter) {
            registerReceiverSafely(context, receiver, filter)
        }

        /**
         * Unregisters receiver, logging any Throwable at the given priority instead of throwing.
         * On Android, unregistering a receiver that is not registered throws
         * IllegalArgumentException, and that case also ends here. Returns null when context is
         * null or the call failed.
         */
        @JvmStatic
        fun unregisterReceiverSafely(
            context: Context?,
            receiver: BroadcastReceiver,
            priority: Int
        ): Unit? {
            return context?.let {
                try {
                    it.unregisterReceiver(receiver)
                } catch (throwable: Throwable) {
                    Logger.log(priority, "KotlinUtil", "Unable to safeInvoke callable [$it]", throwable)
                    null as Unit?
                }
            }
        }

        /**
         * Uses priority 5, the same level registerReceiverSafely logs with.
         */
        @JvmStatic
        fun unregisterReceiver(context: Context?, receiver: BroadcastReceiver) {
            unregisterReceiverSafely(
                context = context,
                receiver = receiver,
                priority = 5
            )
        }

        /**
         * Always throws, and the Nothing return type lets callers use it as an expression.
         * Anonymous and local classes have no simple name, hence the placeholder text.
         */
        @JvmStatic
        fun serializerNotFound(klass: KClass<*>): Nothing {
            val className = klass.simpleName ?: "<local class name not available>"
            throw SerializationException(
                "Serializer for class '$className' is not found.\n" +
                        "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
            )
        }

        /**
         * Appends an animation element carrying holder, the optional enter and exit specs, and
         * content after the existing modifier.
         */
        @JvmStatic
        fun withAnimation(
            modifier: Modifier2,
            holder: MediaHolder,
            enter: EnterSpec?,
            exit: ExitSpec?,
            content: SwitchFunction16
        ): Modifier2 = modifier.then(AnimationModifier(holder, enter, exit, content))

        @JvmStatic
        fun toAndroidRect(bounds: IntBounds) = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)

        @JvmStatic
        fun toAndroidRectF(rect: FloatRect): RectF = RectF(rect.left, rect.top, rect.right, rect.bottom)

        /**
         * Int edges widen to float, which is exact only up to 2^24 in magnitude.
         */
        @JvmStatic
        fun fromAndroidRect(rect: Rect): FloatRect {
            return FloatRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        }

        @JvmStatic
        fun fromAndroidRectF(rectF: RectF): FloatRect = FloatRect(rectF.left, rectF.top, rectF.right, rectF.bottom)

        /**
         * Converts an 8-bit sRGB channel to linear light with the standard sRGB curve: 0 gives 0,
         * 255 gives 1.0 and 128 gives about 0.216. Inputs outside 0 to 255 are not clamped.
         */
        @JvmStatic
        fun srgbToLinear(i: Int): Double {
            val c = i / 255.0
            return if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
        }

        /**
         * Returns null for null, empty or all-whitespace input and the trimmed text otherwise, so
         * "  a b  " gives "a b".
         */
        @JvmStatic
        fun trimToNull(s: String?): String? {
            if (s == null) return null
            // Same trimming rule as java.lang.String.trim().
            val trimmed: String = s.trim { it <= ' ' }
            return if (trimmed.isEmpty()) null else trimmed
        }

        /**
         * Runs function with value while ThreadContextSupport has applied the state for context
         * and countOrElement on the current thread. The saved old value is restored in the finally
         * block as soon as invoke returns, whether it completed, returned the suspension marker or
         * threw. The continuation passed on wraps cont together with context.
         */
        @JvmStatic
        suspend fun withThreadContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any,
            function: Function2<Any?, Continuation<Any?>, Any?>
        ): Any? {
            return suspendCoroutineUninterceptedOrReturn { cont ->
                val oldValue: Any? = ThreadContextSupport.updateThreadContext(context, countOrElement)
                try {
                    function.invoke(value, FrameContinuation(cont, context))
                } finally {
                    ThreadContextSupport.restoreThreadContext(context, oldValue)
                }
            }
        }

        /**
         * Builds a wrapper around a new Android Canvas that draws on the Android bitmap obtained
         * from image.
         */
        @JvmStatic
        fun createCanvas(image: BitmapImage): CanvasWrapper {
            val canvas: Canvas = CanvasFactory.empty
            val wrapper = CanvasWrapper()
            val wrapped = Canvas(PictureUtils.asAndroidBitmap(image))
            wrapper.canvas = wrapped
            return wrapper
        }

        /**
         * Takes density and font scale from the current resources. Font scaling uses the converter
         * FontScaleConverters provides for that scale when there is one, otherwise a linear
         * converter for the same factor.
         */
        @JvmStatic
        fun createDensityContext(context: Context): DensityContext {
            val fontScale = context.resources.configuration.fontScale
            val displayMetrics = context.resources.displayMetrics
            val linearConverter = FontScaleConverters.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            return DensityContext(displayMetrics.density, fontScale, linearConverter)
        }

        /**
         * Parameters map by position to Insets in start, top, end, bottom order, and any side left
         * out is 0.
         */
        @JvmStatic
        fun insetsOf(start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f) = Insets(
            start,
            top,
            end,
            bottom
        )

        @JvmStatic
        fun symmetricInsets(horizontal: Float = 0f, vertical: Float = 0f): Insets =
            Insets(horizontal, vertical, horizontal, vertical)

        /**
         * Builds a javascript: URL that calls method on window.omidBridge only if that object
         * exists, then loads it into view; a null view does nothing. Example: method start with
         * the arguments "a", 5 and null yields javascript:
         * if(window.omidBridge!==undefined){omidBridge.start("a",5,"")}.
         */
        @JvmStatic
        fun evaluateOmidCall(view: WebView?, method: String?, vararg args: Any?) {
            if (view != null) {
                var builder: StringBuilder = StringBuilder(128)
                builder.append("javascript: if(window.omidBridge!==undefined){omidBridge.")
                builder.append(method)
                builder.append("(")
                if (args.size > 0) {
                    for (arg in args) {

                        // A null argument becomes an empty string literal and other non-strings
                        // use their toString form. A string starting with { is inserted unquoted
                        // as an object literal, and any other string is wrapped in double quotes.
                        if (arg == null) {
                            builder.append("\"\"")
                        } else if (arg !is String) {
                            builder.append(arg)
                        } else {
                            val rawArg: String = arg.toString()
                            if (!rawArg.startsWith("{")) {
                                builder.append('"')
                                builder.append(rawArg)
                                builder.append('"')
                            } else {
                                builder.append(rawArg)
                            }
                        }

                        builder.append(",")
                    }

                    // Drops the comma after the last argument; this runs only when there was at
                    // least one argument, so an empty call stays as ().
                    builder.setLength(builder.length - 1)
                }
                val js = builder.append(")}").toString()

                // WebView calls belong on the view's own thread. With no handler, or when already
                // on its looper, the script loads at once; otherwise it is posted and runs later.
                val handler: Handler? = view.handler
                if (handler == null || Looper.myLooper() == handler.looper) {
                    view.loadUrl(js)
                } else {
                    handler.post(JsLoadRunnable(view, js))
                }
            }
        }

        /**
         * Loads the image at s as a bitmap with a target size of 64 by 64 and waits for it off the
         * calling thread. A failed load gives null. An interruption restores the thread's
         * interrupt flag and becomes a CancellationException with the original as cause. The
         * request is cleared in every case, including success.
         */
        @JvmStatic
        suspend fun loadBitmap(imageRequest: ImageRequest, s: String?): Bitmap? {
            val context = imageRequest.context
            val glide = imageRequest.glide
            val builder = DrawableTarget(glide, imageRequest, Bitmap::class.java, context)
                .applyOptions(ImageRequest.DECODE_TYPE_BITMAP)
                .load(s)
                .override(64, 64) as DrawableTarget
            // Hardware bitmaps are disallowed so the result's pixels can be read on the CPU, for
            // example with getPixel, which fails on hardware bitmaps.
            val request: DrawableTarget = builder.setOption(DecodeOptions.ALLOW_HARDWARE_CONFIG, false) as DrawableTarget
            val future = BitmapFuture<Bitmap>()
            // The future serves as both target and listener, and a direct executor delivers the
            // callbacks, so completion reaches the future on whatever thread finishes the load.
            request.into(future, future, request, DirectExecutors.DIRECT)
            return try {
                // future.get blocks, so it runs on the IO dispatcher to keep the calling thread
                // free.
                val bitmap: Bitmap = withContext(Dispatchers.IO) {
                    future.get()
                }
                bitmap
            } catch (ee: ExecutionException) {
                null
            } catch (ie: InterruptedException) {
                Thread.currentThread().interrupt()
                throw CancellationException("Media toolbar analysis was interrupted").apply { initCause(ie) }
            } finally {
                imageRequest.clear(future)
            }
        }

        /**
         * Unwraps the first type argument of the Kotlin type into a new TypeInfo of its class,
         * Kotlin type and Java type, so List<String> gives String. It throws NullPointerException
         * for a null kotlinType or a star projection and IndexOutOfBoundsException when there are
         * no arguments. It throws ClassCastException when the argument is a type parameter.
         */
        @OptIn(ExperimentalStdlibApi::class)
        @JvmStatic
        fun toTypeReference(typeInfo: TypeInfo): TypeInfo {
            val argumentType = typeInfo.kotlinType!!.arguments[0].type!!
            val klass = argumentType.classifier as KClass<*>
            val javaType = argumentType.javaType
            return TypeInfo(klass, argumentType, javaType)
        }

        /**
         * Averages relative luminance over a grid sampled every step pixels from left and top,
         * with right and bottom exclusive. Pixels with alpha below 128 are skipped. If no pixel
         * counts, including for an empty area, the result is 1.0. step must be positive, since
         * Kotlin's step throws otherwise, and every sampled point must lie inside the bitmap or
         * getPixel throws.
         */
        @JvmStatic
        fun averageLuminance(
            bitmap: Bitmap,
            left: Int,
            right: Int,
            top: Int,
            bottom: Int,
            step: Int
        ): Double {
            var sum = 0.0
            var count = 0
            var y = top
            val yEnd = bottom
            // Example: top 0, bottom 10 and step 4 sample rows 0, 4 and 8. last is 8 rather than
            // 10, which lets the loop stop on an equality test.
            val yProgress = (y until yEnd) step step
            var yVal = yProgress.first
            val yEndVal = yProgress.last
            val yStepVal = yProgress.step
            // An empty progression, such as top equal to bottom, skips the loop entirely.
            if ((yStepVal > 0 && yVal <= yEndVal) || (yStepVal < 0 && yEndVal <= yVal)) {
                while (true) {
                    var x = left
                    val xEnd = right
                    val xProgress = (x until xEnd) step step
                    var xVal = xProgress.first
                    val xEndVal = xProgress.last
                    val xStepVal = xProgress.step
                    if ((xStepVal > 0 && xVal <= xEndVal) || (xStepVal < 0 && xEndVal <= xVal)) {
                        while (true) {
                            val color = bitmap.getPixel(xVal, yVal)
                            val alpha = Color.alpha(color)
                            if (alpha >= 128) {
                                val r = srgbToLinear(Color.red(color))
                                val g = srgbToLinear(Color.green(color))
                                val b = srgbToLinear(Color.blue(color))
                                // Rec. 709 weights applied to linear channels, so opaque white
                                // adds 1.0 and opaque black adds 0.
                                sum += (0.2126 * r) + (0.7152 * g) + (0.0722 * b)
                                count++
                            }

                            if (xVal == xEndVal) {
                                break
                            }

                            xVal += xStepVal
                        }
                    }

                    if (yVal == yEndVal) {
                        break
                    }

                    yVal += yStepVal
                }
            }

            return if (count == 0) 1.0 else sum / count
        }

        /**
         * Returns the descriptor's element names as a set. It uses the precomputed serialNames for
         * CachedNames and otherwise builds a new HashSet, where repeated names collapse into one
         * entry.
         */
        @JvmStatic
        fun toSet(descriptor: SerialDescriptor): Set<String> {
            return if (descriptor is CachedNames) {
                descriptor.serialNames
            } else {
                val names: HashSet<String> = HashSet(descriptor.elementsCount)
                val count = descriptor.elementsCount

                for (index in 0 until count) {
                    names.add(descriptor.getElementName(index))
                }

                names
            }
        }

        /**
         * Start is the left side in left-to-right layouts and the right side in any other
         * direction; calculateEndPadding below mirrors this.
         */
        @JvmStatic
        fun calculateStartPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float {
            val ltr: LayoutDirection = LayoutDirection.Ltr
            return if (layoutDirection == ltr) paddingValues.calculateLeftPadding(layoutDirection)
            else paddingValues.calculateRightPadding(layoutDirection)
        }

        @JvmStatic
        fun calculateEndPadding(paddingValues: PaddingValues, layoutDirection: LayoutDirection): Float {
            val ltr: LayoutDirection = LayoutDirection.Ltr
            return if (layoutDirection == ltr) paddingValues.calculateRightPadding(layoutDirection)
            else paddingValues.calculateLeftPadding(layoutDirection)
        }

        /**
         * True on the event where the pointer goes from up to down and the change is not yet
         * consumed.
         */
        @JvmStatic
        fun isInteractiveState(state: NodeBounds): Boolean =
            !state.isConsumed() && !state.previousPressed && state.pressed

        /**
         * Same up-to-down transition as above, but counted even when already consumed.
         */
        @JvmStatic
        fun isDisplayedState(state: NodeBounds): Boolean =
            !state.previousPressed && state.pressed

        /**
         * True on a down-to-up transition whose change is not yet consumed.
         */
        @JvmStatic
        fun isHiddenState(state: NodeBounds): Boolean =
            !state.isConsumed() && state.previousPressed && !state.pressed

        /**
         * Down-to-up transition regardless of consumption.
         */
        @JvmStatic
        fun isDismissedState(state: NodeBounds): Boolean =
            state.previousPressed && !state.pressed

        /**
         * Copies a non-empty list into a new array; null and empty both return the shared
         * EMPTY_ARRAY.
         */
        @JvmStatic
        fun toAdArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
            val nonEmptyList = if (list == null || list.isEmpty()) null else list
            if (nonEmptyList != null) {
                val descriptors: Array<SerialDescriptor> = nonEmptyList.toTypedArray()
                return descriptors
            }

            return EMPTY_ARRAY
        }

        /** Multiplies a 16-byte block by x in GF(2^128), as used for CMAC subkeys. */
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            // Only input of exactly 16 bytes is accepted; any other size throws.
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // Each output byte is its input byte shifted left by one, with the top bit of the
                // next byte carried into its low bit; byte 15 gets no carry here.
                result[i] = (block[i].toInt() shl 1 and 0xfe).toByte()
                if (i < 15) {
                    result[i] = ((block[i + 1].toInt() shr 7 and 1) or result[i].toInt()).toByte()
                }
            }
            // block[0] is sign-extended, so shr 7 gives all ones when its top bit is set and 0
            // otherwise. The mask therefore folds 0x87 into the last byte only when a bit was
            // shifted out of the block.
            result[15] = ((block[0].toInt() shr 7 and 0x87) xor result[15].toInt()).toByte()
            return result
        }

        /**
         * Renders bytes as text with C-style escapes. Quote, apostrophe and backslash get a
         * backslash, and the common control codes get their letter escapes. Any other byte outside
         * printable ASCII 32 to 126 becomes a backslash and three octal digits.
         */
        @JvmStatic
        fun escapeBytes(bytes: ListenerType): String {
            val builder: StringBuilder = StringBuilder(bytes.size())

            for (i in 0 until bytes.size()) {
                val c = bytes.byteAt(i).toInt() and 0xff
                when (c) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    12 -> builder.append("\\f")
                    10 -> builder.append("\\n")
                    13 -> builder.append("\\r")
                    9 -> builder.append("\\t")
                    11 -> builder.append("\\v")
                    else -> if (c < 32 || c > 126) {
                        // Each byte is masked to 0 to 255 first, so no negative values reach this
                        // point. Byte 200 gives the digits 3, 1 and 0 and prints as \310, and byte
                        // 0 prints as \000.
                        builder.append('\\')
                        builder.append(((c ushr 6 and 3) + 48).toChar())
                        builder.append(((c ushr 3 and 7) + 48).toChar())
                        builder.append(((c and 7) + 48).toChar())
                    } else {
                        builder.append(c.toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Looks up name first, then the same name wrapped in backticks. If neither matches, it
         * throws IllegalArgumentException listing the cursor's columns, or saying unknown when
         * even reading the column names fails.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            var columnIndex: Int = cursor.getColumnIndex(name)
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`" + name + "`")
                if (columnIndex < 0) {
                    columnIndex = -1
                }
            }

            if (columnIndex >= 0) {
                return columnIndex
            } else {
                var availableColumns = "unknown"

                try {
                    val columnNames: Array<out String> = cursor.columnNames
                    availableColumns = columnNames.joinToString()
                } catch (e: Exception) {
                }

                throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
            }
        }

        /**
         * Names each set bit among 4, 1 and 2, always in that order and joined by |, and ignores
         * other bits. Example: 5 gives IMAGE_CAPTURE|PREVIEW and 0 gives an empty string.
         */
        @JvmStatic
        fun captureFlagsToString(i: Int): String {
            val list = ArrayList<String>()
            if ((i and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }

            if ((i and 1) != 0) {
                list.add("PREVIEW")
            }

            if ((i and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }

            return list.joinToString("|")
        }

        /**
         * Returns the coroutine scope that LifecycleScopes.coroutineScope gives for owner's
         * lifecycle.
         */
        @JvmStatic
        fun getBounds(owner: LifecycleOwner): LifecycleScopeHandle {
            return LifecycleScopes.coroutineScope(owner.lifecycle)
        }

        /**
         * Reads a dimension resource in pixels and divides it by the current density, so 48 px at
         * density 2 gives 24. It reads composition locals, so it can only run during composition.
         */
        @Composable
        @JvmStatic
        fun dimensionToDp(i: Int): Float {
            val density = ConstantKeys.LocalDensity.current as Density
            val resources: Resources = LocalResources.current
            val dimension = resources.getDimension(i)
            return dimension / density.density
        }

        /**
         * Wraps the given array in an EnumEntriesList without further processing.
         */
        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> = EnumEntriesList(entries)

        /**
         * Checks the first 16 values for an exact identity matrix, with 1 at indices 0, 5, 10 and
         * 15 and 0 elsewhere. Shorter arrays give false, entries past index 15 are ignored, and
         * the comparison is exact, so 0.9999999 fails.
         */
        @JvmStatic
        fun isIdentityMatrix(fs: FloatArray): Boolean {
            if (fs.size < 16) {
                return false
            } else {
                return fs.get(0) == 1.0f && fs.get(1) == 0.0f && fs.get(2) == 0.0f && fs.get(
                    3
                ) == 0.0f && fs.get(4) == 0.0f && fs.get(5) == 1.0f && fs.get(6) == 0.0f && fs.get(
                    7
                ) == 0.0f && fs.get(8) == 0.0f && fs.get(9) == 0.0f && fs.get(10) == 1.0f && fs.get(
                    11
                ) == 0.0f && fs.get(12) == 0.0f && fs.get(13) == 0.0f && fs.get(14) == 0.0f && fs.get(
                    15
                ) == 1.0f
            }
        }
    }
}

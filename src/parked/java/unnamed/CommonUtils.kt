/*
 * Groups unrelated stateless helpers: a graph-search neighbour function over value parameters, a
 * fixed tracked-event description, a service factory that wraps a looked-up Context, and static
 * helpers for time-zone conversion, type lower-bound resolution, lenient string formatting,
 * view-tree lifecycle-owner tags, frame-size lookup and clamped subtraction. The class has no
 * instance fields, so PRIMARY, SECONDARY and INSTANCE behave alike. lowerBoundOf passes one
 * visited set through all of its recursive calls. lenientFormat relies on lenientToString so that
 * one argument whose toString throws does not abort the whole message. setViewTreeLifecycleOwner
 * writes the view tag that findViewTreeLifecycleOwner reads.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewParent
import androidx.lifecycle.runtime.R
import com.google.android.gms.common.annotation.KeepForSdk
import java.time.DateTimeException
import java.time.ZonedDateTime
import java.util.HashSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.datetime.DateTimeArithmeticException

/**
 * Utility class containing static helper methods
 */
@KeepForSdk
class CommonUtils : GraphSearch.Neighbors, TrackedEvent, ServiceFactory {

    // Neighbours of a value parameter are the originals of the parameters it overrides
    @Suppress("UNCHECKED_CAST")
    override fun getNeighbors(current: Any?): Iterable<*> {
        // The cast throws ClassCastException for anything other than a ValueParameter, so the
        // graph search may only feed this function value parameters.
        val member: CallableMember = current as ValueParameter
        return (member.overriddenMembers() as Iterable<ValueParameter>).map { it.original() }
    }

    /**
     * The event carries no parameters; only its fixed name identifies it.
     */
    override fun eventParams(): Map<String, Any?>? = null

    override fun eventName(): String = "onboarding_auth_configuration_fetched"

    override fun createServiceFor(lookup: ServiceLookup): Any {
        // Each call looks up the Context from the given lookup and wraps it in a new
        // ContextService.
        return ContextService(lookup.get(Context::class.java))
    }


    companion object {

        @JvmField
        val LAYER_MULTIPLIERS = intArrayOf(1, 2, 3, 6)


        @JvmField
        val SAMPLE_RATES_MPEG1 = intArrayOf(48000, 44100, 32000)


        @JvmField
        val SAMPLE_RATES_MPEG2 = intArrayOf(24000, 22050, 16000)


        @JvmField
        val CHANNEL_COUNTS = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)


        @JvmField
        val BITRATES = intArrayOf(
              32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256,
              320, 384, 448, 512, 576, 640
        )


        @JvmField
        val FRAME_SIZES = intArrayOf(
              69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696,
              835, 975, 1114, 1253, 1393
        )

        @JvmField
        val PRIMARY: CommonUtils = CommonUtils()
        @JvmField
        val SECONDARY: CommonUtils = CommonUtils()

        @JvmField
        val INSTANCE = CommonUtils()

        @JvmStatic
        fun toZonedDateTime(
            instant: Timestamp2,
            timeZone: TimeZoneInfo
        ): ZonedDateTime = try {
            // A DateTimeException from the zone conversion is rethrown as
            // DateTimeArithmeticException, so callers only need to catch the kotlinx type.
            instant.value.atZone(timeZone.zoneId)
        } catch (e: DateTimeException) {
            throw DateTimeArithmeticException(e)
        }

        @JvmStatic
        fun lowerBoundOf(
            typeParameterDescriptor: KotlinType2,
            visitedTypeParameters: HashSet<Any>
        ): KotlinType2? {
            // Resolves the type that stands in for the given type by following inline-class
            // underlying types and type-parameter upper bounds, and adjusts nullability on the way
            // back. It returns null when a chain loops back to a constructor it has already
            // visited.
            val typeSystemContext = TypeSystemContext.instance
            val typeConstructor = typeSystemContext.typeConstructor(typeParameterDescriptor)
            // HashSet.add returns false for a constructor seen earlier in this resolution, so
            // cycles such as a parameter bounded by itself end with null instead of unbounded
            // recursion.
            if (!visitedTypeParameters.add(typeConstructor)) return null
            val typeParameterUpperBound = TypeChecks.instance.typeParameterClassifier(typeConstructor)

            if (typeParameterUpperBound == null) {
                // A plain, non-inline class type is its own result.
                if (!TypeChecks.instance.isInlineClass(typeConstructor)) return typeParameterDescriptor

                // Only KotlinType instances can be unwrapped here; any other implementation is
                // rejected with IllegalArgumentException.
                val variances = (typeParameterDescriptor as? KotlinType) ?: throw IllegalArgumentException(
                      "ClassicTypeSystemContext couldn't handle: " +
                            "$typeParameterDescriptor, ${typeParameterDescriptor::class}"
                )
                val underlyingType = TypeBoundResolver.underlyingType(variances) ?: return null

                // A null result from the nested call, such as a detected cycle, is passed straight
                // up.
                val candidateSuperType = lowerBoundOf(underlyingType, visitedTypeParameters) ?: return null

                // For a non-nullable inline type, the resolved underlying type is used unchanged.
                if (!TypeChecks.instance.isNullableType(variances)) return candidateSuperType
                // For a nullable inline type whose underlying result is already nullable, the
                // inline type itself is kept.
                if (TypeChecks.instance.isNullableType(candidateSuperType)) return typeParameterDescriptor
                // A primitive underlying result cannot simply be made nullable, so the nullable
                // inline type is kept as it is.
                if (candidateSuperType is StatefulScope && TypeChecks.instance.isPrimitiveType(candidateSuperType)) return typeParameterDescriptor

                // Otherwise a nullable inline type resolves to the nullable form of its underlying
                // result.
                return typeSystemContext.makeNullable(candidateSuperType)
            }

            // A non-null classifier here must be a DeclarationSiteTypeConstructor; anything else
            // throws IllegalArgumentException.
            val conflictingTypeConstructor = (typeParameterUpperBound as? DeclarationSiteTypeConstructor) ?: throw IllegalArgumentException(
                  "ClassicTypeSystemContext couldn't handle: " +
                        "$typeParameterUpperBound, ${typeParameterUpperBound::class}"
            )

            val newTypeParameterClassBound = TypeUtils.representativeUpperBound(conflictingTypeConstructor)
            // Recurses into the representative upper bound with the same visited set.
            var candidateSuperType = lowerBoundOf(newTypeParameterClassBound, visitedTypeParameters)
            if (candidateSuperType != null) {
                // When the bound is an inline class or a primitive, the result is primitive and
                // the original type is nullable, the nullable bound is returned instead of the
                // nullable primitive result.
                if (TypeChecks.instance.isInlineClass(typeSystemContext.typeConstructor(newTypeParameterClassBound)) ||
                    (newTypeParameterClassBound is StatefulScope &&
                            TypeChecks.instance.isPrimitiveType(newTypeParameterClassBound))
                ) {
                    if (candidateSuperType is StatefulScope && TypeChecks.instance.isPrimitiveType(candidateSuperType)
                        && TypeChecks.instance.isNullableType(typeParameterDescriptor)
                    ) {
                        return typeSystemContext.makeNullable(newTypeParameterClassBound)
                    }
                }

                // A result that is already nullable needs no further change.
                if (TypeChecks.instance.isNullableType(candidateSuperType)) return candidateSuperType

                // A type marked nullable makes a non-null bound result nullable.
                if (typeParameterDescriptor is StatefulScope && TypeChecks.instance.isMarkedNullable(typeParameterDescriptor)
                ) {

                    return typeSystemContext.makeNullable(candidateSuperType)
                }
            }
            // May be null when the bound chain hit a cycle.
            return candidateSuperType
        }

        @JvmStatic
        fun lenientFormat(
            template: String?, vararg args: Any?
        ): String {
            // A null template becomes the text "null" instead of failing.
            val template = template.toString()

            // The arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                values[i] = lenientToString(values[i])
            }


            // The capacity guesses 16 characters per argument; the builder grows past it if
            // needed.
            val builder =
                  StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // Pairs arguments with "%s" placeholders from left to right. For "a %s b %s" with
            // arguments 1, 2, 3 the loop emits "a 1 b 2" and stops with i = 2.
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    // With more arguments than placeholders, the loop ends early and the rest go
                    // into the bracketed tail below.
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(
                    args[i]
                )
                templateStart = placeholderStart + 2
                i++
            }
            // Copies the text after the last placeholder that was used; extra "%s" markers stay as
            // literal text when arguments run out.
            builder.append(template, templateStart, template.length)


            // Leftover arguments are appended as " [x, y]", so the example above yields "a 1 b 2
            // [3]".
            if (i < args.size) {
                builder.append(" [")
                builder.append(
                    args[i++]
                )
                while (i < args.size) {
                    builder.append(", ").append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        private fun lenientToString(o: Any?): String {
            // Calling toString on null yields "null" without throwing, so the catch block only
            // sees non-null objects and the !! holds.
            return try {
                o.toString()
            } catch (e: Exception) {
                // Builds class-name@identity-hash text without calling the object's own methods
                // again, because its toString just failed.
                val objectToString =
                    o!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))


                Logger.getLogger("com.google.common.base.Strings")
                    .log(
                        Level.WARNING,
                        "Exception during lenientFormat for $objectToString", e
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }

        @JvmStatic
        fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
            // The search starts at the view itself, so an owner set directly on it takes
            // precedence over any ancestor's.
            var element: View? = view
            while (element != null) {
                val owner = element.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
                if (owner != null) {
                    return owner
                }
                // The walk stops when the parent is null or is not a View, which ends the search
                // at the top of the hierarchy.
                val elementParent: ViewParent? = ViewTreeHelper.parentOrDisjointParent(element)
                element = elementParent as? View
            }
            return null
        }

        @JvmStatic
        fun computeFrameSize(version: Int, versionId: Int): Int {
            // Each pair of versionId values shares a table index. Example: version 1, versionId 5
            // gives index 2 and rate 44100, so the size is 2 * (FRAME_SIZES[2] + 5 % 2) = 2 * (104
            // + 1) = 210.
            val index: Int = versionId / 2
            // The range checks keep both lookups inside the three-entry and nineteen-entry tables;
            // any other input returns -1.
            if (version >= 0 && version < 3 && versionId >= 0 && index < 19) {
                val sampleRate: Int = SAMPLE_RATES_MPEG1[version]
                return if (sampleRate == 44100) {
                    2 * (FRAME_SIZES[index] + versionId % 2)
                } else {
                    val bitrate = BITRATES[index]
                    if (sampleRate == 32000) {
                        // For rate 32000 the size is 6 times the bitrate entry; for the remaining
                        // rate it is 4 times.
                        6 * bitrate
                    } else {
                        4 * bitrate
                    }
                }
            }

            return -1
        }

        @JvmStatic
        fun createIdentifier(name: String): Identifier = Identifier(name)

        /**
         * Builds exactly the same Identifier as createIdentifier.
         */
        @JvmStatic
        fun createIdentifierAlias(name: String): Identifier = Identifier(name)

        @JvmStatic
        fun setViewTreeLifecycleOwner(view: View, lifecycleOwner: LifecycleOwner?) {
            // Passing null clears the tag, so findViewTreeLifecycleOwner continues to the parents.
            view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }

        /**
         * Subtracts but never returns a negative value, for example (3, 5) gives 0 and (10, 4)
         * gives 6.
         */
        @JvmStatic
        fun subtractClamped(minuend: Int, subtrahend: Int): Int {
            // Integer.MAX_VALUE is kept as is whatever is subtracted.
            if (minuend == Integer.MAX_VALUE) {
                return Integer.MAX_VALUE
            }
            val diff = minuend - subtrahend
            return if (diff < 0) 0 else diff
        }

        @JvmStatic
        fun extractValue(input: MeasurableItem): Any? {
            // Returns the inner result only when the item's value is a TaskResult; any other
            // value, including null, gives null.
            return input.value().let { optionalData ->
                val op = (optionalData as? TaskResult)
                op?.result()
            }
        }
    }
}

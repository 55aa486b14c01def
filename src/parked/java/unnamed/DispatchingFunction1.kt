/*
 * A one-argument function whose behavior is chosen by id. Each case casts the argument to the type
 * it expects, so a wrong type fails with ClassCastException. It then returns either a converted
 * value or Unit. Ids outside 0 to 17 fall to the last branch, which calls the argument as a
 * function with "WristSelfieCount".
 */
package unnamed

import android.net.Uri
import kotlin.coroutines.CoroutineContext

class DispatchingFunction1(val id: Int) : Function1<Any?, Any?> {

    // Both arguments are ignored; this always selects case 7
    constructor(id: Int, owner: EntryOwner) : this(7)

    override fun invoke(p1: Any?): Any? = when (id) {
        // Cases 0, 7, 8 and 9 only cast the argument, which throws on a wrong type, and return
        // Unit.
        0 -> {
            p1 as Long
            Unit
        }

        1 -> {
            val cursor = p1 as CursorReader
            // The !! throws NullPointerException when column 0 yields null.
            cursor.getBoolean(0)!!
        }

        2 -> {
            val text = p1 as String
            Decoders.shared.decode(Target::class.java, text) as Target
        }

        3 -> {
            SemanticsSetup.configure(p1 as SemanticsBuilder, 0)
            Unit
        }

        4 -> {
            p1 as SourceItem
            // The item is ignored; the shared EmptyResults value is returned.
            EmptyResults.shared.value
        }

        5 -> {
            // A null argument is allowed; the element is returned only when it is a ScopedElement,
            // otherwise null.
            val element = p1 as CoroutineContext.Element?
            if (element is ScopedElement) element else null
        }

        6 -> {
            ItemConverter.convert(p1 as SourceItem)
        }

        7 -> {
            p1 as ItemSource.Entry?
            Unit
        }

        8 -> {
            p1 as SelectionUpdate?
            Unit
        }

        9 -> {
            p1 as BackCallback
            Unit
        }

        10 -> {
            IntWrapper(p1 as Int)
        }

        11 -> {
            val key = p1 as ClassKey
            // A registered serializer is preferred; a ClassSerializer is built only when none is
            // found and the key is eligible. Either one is wrapped, otherwise the case returns
            // null.
            var serializer: TypeSerializer<*>? = SerializerLookup.find(key)
            if (serializer == null) {
                serializer = if (ClassChecks.isEligible(key)) ClassSerializer(key) else null
            }
            serializer?.let {
                SerializerWrappers.wrap(it)
            }
        }

        12 -> {
            // Builds a Uri by appending the string to a fixed https prefix.
            Uri.parse("https://www.facebook.com/${p1 as String}")
        }

        13 -> {
            val scope = p1 as CacheScope
            val angle = Math.toRadians(154.8015157168561)
            val sin = Math.sin(angle).toFloat()
            val negCos = -Math.cos(angle).toFloat()
            // The size is a packed Long: width as float bits in the high 32 bits, height in the
            // low 32.
            val widthPart = Float.fromBits((scope.params.getSize() shr 32).toInt()) * sin
            // diagonal is the projection of (width, height) onto the direction (sin, negCos),
            // giving the gradient's length across the box.
            val diagonal = Float.fromBits((scope.params.getSize() and 0xffffffffL).toInt()) * negCos + widthPart
            val stops = arrayOf(
                ColorStops.of(ColorMath.fromArgb(4281052643L), 0.1258f),
                ColorStops.of(ColorMath.fromArgb(4287708640L), 0.6871f)
            )
            val width = Float.fromBits((scope.params.getSize() shr 32).toInt())
            val divisor = 2f
            val halfX = sin * diagonal / divisor
            val halfHeight = Float.fromBits((scope.params.getSize() and 0xffffffffL).toInt()) / divisor
            val halfY = negCos * diagonal / divisor
            // The start lies half of diagonal back from the center along the direction and the end
            // half forward, so the gradient line passes through the center. Each point is packed
            // as x in the high 32 bits and y in the low 32.
            val start = ((width / divisor - halfX).toRawBits().toLong() shl 32) or
                ((halfHeight - halfY).toRawBits().toLong() and 0xffffffffL)
            val endX = Float.fromBits((scope.params.getSize() shr 32).toInt()) / divisor + halfX
            val endY = Float.fromBits((scope.params.getSize() and 0xffffffffL).toInt()) / divisor + halfY
            val endXBits = endX.toRawBits().toLong()
            val brush = Gradients.factory.linear(
                stops,
                start,
                (endY.toRawBits().toLong() and 0xffffffffL) or (endXBits shl 32)
            )
            scope.onDraw(DrawAction(brush, 6))
        }

        14 -> {
            UserProperties.Entry.Text("userPremiumType", p1 as String)
        }

        15 -> {
            val entry = p1 as Grouping.Entry
            (entry.value as Attachment?) != null
        }

        // Calls the argument as a function with "UserState" and discards its result.
        16 -> {
            (p1 as Function1<Any?, *>).invoke("UserState")
            Unit
        }

        17 -> {
            val point = p1 as PackedPoint
            val x = Float.fromBits((point.packed shr 32).toInt())
            val y = Float.fromBits((0xffffffffL and point.packed).toInt())
            // For example, a packed value built from 1.0f in the high half and 2.0f in the low
            // half gives FloatPoint(1.0, 2.0).
            FloatPoint(x, y)
        }

        else -> {
            (p1 as Function1<Any?, *>).invoke("WristSelfieCount")
            Unit
        }
    }
}

/*
 * One callable class whose selector picks one of several unrelated one-argument behaviours, each
 * of which casts p1 to the type it expects. A wrong argument type throws ClassCastException.
 * Selectors 0 to 9 have their own branches, and any other selector checks a WeakReference.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat
import java.lang.ref.WeakReference

class ZeroProvider(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                val builder = p1 as JsonOptionsBuilder
                // Mutates the builder in place and returns Unit.
                builder.enabled = true
                Unit
            }
            1 -> {
                val destructured = p1 as Destructured
                // Returns the collection or throws when it is null.
                destructured.collection as CollectionModel? ?: throw Exception("No collection returned.")
            }
            2 -> {
                val request = p1 as DrawableTarget
                request
            }
            3 -> {
                p1 as RendererState?
                Unit
            }
            // Restores TextMetrics from a three-element saved list: a ratio, then two ints, each
            // decoded by its own saver. A null element, or a saver returning null, makes the !!
            // throw.
            4 -> {
                val values = p1 as List<*>
                val floatValue = values[0]
                val floatPart = if (floatValue != null) {
                    TextSavers.floatPartSaver.restore.invoke(floatValue) as TextMetrics.FloatPart?
                } else {
                    null
                }
                val ratio = floatPart!!.value
                val firstIntValue = values[1]
                val firstIntPart = if (firstIntValue != null) {
                    TextSavers.firstIntPartSaver.restore.invoke(firstIntValue) as TextMetrics.FirstIntPart?
                } else {
                    null
                }
                val first = firstIntPart!!.value
                val secondIntValue = values[2]
                val secondIntPart = if (secondIntValue != null) {
                    TextSavers.secondIntPartSaver.restore.invoke(secondIntValue) as TextMetrics.SecondIntPart?
                } else {
                    null
                }
                val second = secondIntPart!!.value
                TextMetrics(ratio, first, second)
            }
            // Only checks the type and always yields null.
            5 -> {
                p1 as List<*>
                null
            }
            6 -> {
                // True once more than the debounce duration has passed since createdAt. For
                // example, with a 500 ms debounce an entry 600 ms old yields true.
                val entry = p1 as SettingsBootstrapper.CachedEntry
                (System.currentTimeMillis() - entry.createdAt) > DateTimeConstants.DEBOUNCE_DURATION.inWholeMilliseconds
            }
            7 -> {
                val request = p1 as TextRequest
                val text = request.annotatedText.text
                // The cursor sits in the low 32 bits of the packed selection.
                val cursor = (request.selection and 0xffffffffL).toInt()
                // Finds where the character before the cursor starts. It uses the emoji's start
                // when EmojiCompat is loaded and reports one, and otherwise steps back one code
                // point, so a surrogate pair counts as one. A cursor at 0 gives -1.
                val precedingOffset = if (cursor > 0) {
                    val emojiCompat: EmojiCompat? = EmojiCompatLoader.loadedOrNull()
                    if (emojiCompat == null) {
                        Character.offsetByCodePoints(text, cursor, -1)
                    } else {
                        val emojiStart = emojiCompat.getEmojiStart(text, cursor - 1)
                        if (emojiStart < 0) {
                            Character.offsetByCodePoints(text, cursor, -1)
                        } else {
                            emojiStart
                        }
                    }
                } else {
                    -1
                }
                if (precedingOffset == -1) {
                    null
                } else {
                    // The result is the length of that preceding character. For example, a cursor
                    // at 5 after a surrogate pair starting at 3 gives PackedOffset(2, 0).
                    PackedOffset((request.selection and 0xffffffffL).toInt() - precedingOffset, 0)
                }
            }
            8 -> {
                val value = p1 as Boolean
                BooleanValueVariant21("shouldShowSyncTutorial", value)
            }
            9 -> {
                val size = p1 as SizeHolder
                // Each dimension is rounded and clamped at 0, then the width goes into the high 32
                // bits and the height into the low 32 bits. For example, width 3.6 and height -2.4
                // pack as 4 shl 32, with height 0.
                val roundedWidth = Math.round(size.width)
                val width = if (roundedWidth < 0) 0 else roundedWidth
                val roundedHeight = Math.round(size.height)
                val height = if (roundedHeight >= 0) roundedHeight else 0
                IntSizeValue((height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
            }
            else -> {
                // True when the referent has been cleared.
                val reference = p1 as WeakReference<*>
                reference.get() == null
            }
        }
    }
}

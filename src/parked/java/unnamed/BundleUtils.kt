/*
 * Builds an Android Bundle from key/value pairs and picks the typed put method from each value's
 * runtime class. The checks run in order, so the first matching branch wins. Arrays are sorted
 * further by their element class, and an unsupported type stops the build with
 * IllegalArgumentException.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleUtils {
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, *>): Bundle {
        val size = pairs.size
        // The pair count is only a capacity hint; a repeated key is overwritten by the later pair.
        val ret = Bundle(size)
        for (i in 0 until size) {
            val pair = pairs[i]
            val key = pair.first
            val value = pair.second
            // Order matters: Bundle is tested before Parcelable so nested bundles use putBundle,
            // and CharSequence before Parcelable so a value that is both is stored as text.
            when(value) {
                // A null value is stored under its key as a null String entry.
                null -> ret.putString(key, null)
                is Boolean -> ret.putBoolean(key, value)
                is Byte -> ret.putByte(key, value)
                is Char -> ret.putChar(key, value)
                is Double -> ret.putDouble(key, value)
                is Float -> ret.putFloat(key, value)
                is Int -> ret.putInt(key, value)
                is Long -> ret.putLong(key, value)
                is Short -> ret.putShort(key, value)
                is Bundle -> ret.putBundle(key, value)
                is CharSequence -> ret.putCharSequence(key, value)
                is Parcelable -> ret.putParcelable(key, value)
                is BooleanArray -> ret.putBooleanArray(key, value)
                is ByteArray -> ret.putByteArray(key, value)
                is CharArray -> ret.putCharArray(key, value)
                is DoubleArray -> ret.putDoubleArray(key, value)
                is FloatArray -> ret.putFloatArray(key, value)
                is IntArray -> ret.putIntArray(key, value)
                is LongArray -> ret.putLongArray(key, value)
                is ShortArray -> ret.putShortArray(key, value)
                is Array<*> -> {
                    // Branching uses the array's declared component type, not its elements:
                    // arrayOf<Any>("a") has component type Object and falls through to the
                    // exception.
                    val valueType = value.javaClass.componentType
                    when {
                        Parcelable::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            ret.putParcelableArray(key, value as Array<Parcelable>)
                        }
                        // String is checked before CharSequence because every String is a
                        // CharSequence, so Array<String> gets putStringArray.
                        String::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            ret.putStringArray(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            ret.putCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        // Any other array whose component type is Serializable is stored whole as
                        // one Serializable value.
                        Serializable::class.java.isAssignableFrom(valueType) -> {
                            ret.putSerializable(key, value)
                        }
                        else -> {
                            val valueTypeCanonicalName = valueType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueTypeCanonicalName for key \"$key\""
                            )
                        }
                    }
                }
                is Serializable -> ret.putSerializable(key, value)
                is IBinder -> ret.putBinder(key, value)
                is Size -> BundleSizeHelper.putSize(ret, key, value)
                is SizeF -> BundleSizeHelper.putSizeF(ret, key, value)
                else -> {
                    // Reached for any value not matched above; pairs before it were already put,
                    // but the Bundle is never returned.
                    val valueCanonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueCanonicalName for key \"$key\"")
                }
            }
        }
        return ret
    }
}

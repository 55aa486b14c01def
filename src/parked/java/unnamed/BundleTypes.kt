/*
 * Checks whether a value is allowed by testing it against a fixed list of accepted classes. A
 * StateHolder5 passes only when its policy is the same instance as i(), n() or k() and its inner
 * value is null or passes the same check, applied recursively. Null itself matches no listed class
 * and fails.
 */
package unnamed

import android.os.Binder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

object BundleTypes {
    val supportedTypes = arrayOf(
        Serializable::class.java,
        Parcelable::class.java,
        String::class.java,
        SparseArray::class.java,
        Binder::class.java,
        Size::class.java,
        SizeF::class.java
    )

    fun isBundleSafe(value: Any?): Boolean = when {
        value is StateHolder5 -> {
            (value.policy === i() ||
                    value.policy === n() ||
                    value.policy === k()) &&
                    (value.value?.let { isBundleSafe(it) } ?: true)
        }

        // Rejected before the Serializable entry in supportedTypes can accept it.
        value is IX0 && value is Serializable -> false

        else -> supportedTypes.any { it.isInstance(value) }
    }
}

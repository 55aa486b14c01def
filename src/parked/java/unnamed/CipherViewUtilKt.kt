package unnamed

import android.util.Log
import android.view.View
import android.view.ViewParent
import androidx.core.viewtree.R
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Returns this view's parent, or the disjoint parent stored in its tags when it has none.
 */
fun View.findViewParent(): ViewParent? {
    // A non-null parent always wins; the disjoint-parent tag is read only for views with no
    // parent.
    if (parent != null) return parent as ViewParent

    return getTag(R.id.view_tree_disjoint_parent) as? ViewParent
}
/**
 * Kotlin util to decrypt a byte buffer given the provided arguments; returns null if decryption fails.
 */
fun ByteBuffer.decryptBuffer(
    transformation: String,
    keyAlgorithm: String,
    key: ByteArray,
    iv: ByteArray): ByteArray? {
    return try {
        if (transformation == "")
            // An empty transformation skips decryption and returns the whole backing array,
            // ignoring position and limit.
            return this.array()
        val cipher = Cipher.getInstance(transformation)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(key, keyAlgorithm),
            IvParameterSpec(iv)
        )
        // Only the bytes from position up to limit are decrypted.
        cipher.doFinal(this.array(), this.position(), this.remaining())
    } catch (e: Throwable) {
        LogUtils.log(Log.WARN, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        null
    }
}

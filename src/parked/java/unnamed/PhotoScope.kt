package unnamed

import com.ralvevan.facerrel.renderer.nativebridge.NativeIdentity

// Native renderer identity, reset version and captured photo, with structural equality.
data class PhotoScope(
    @JvmField val nativeIdentity: NativeIdentity?,
    @JvmField val resetVersion: Int,
    @JvmField val photoBase64: String
)

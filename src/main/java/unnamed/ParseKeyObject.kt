package unnamed

import com.parse.ParseClassName
import com.parse.ParseObject

/**
 * A face lock's key on the server (Parse "Key": keyType, properties, description, brandingAsset,
 * iconAsset), as LockManager caches it.
 */
@ParseClassName("Key")
class ParseKeyObject : ParseObject()

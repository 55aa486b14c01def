package unnamed

/** Base key whose equality and hash code are derived from its fingerprint. */
abstract class ContentKey : ScopeKey {
  /** Cache for hashCode to reuse it. */
  var hashCodeCache = 0

  final override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Cheap checks on identity, hash and item count run first, so fingerprints are only compared
    // when these already agree.
    if (other !is ScopeKey || other.hashCode() != hashCode() || other.items().size != items().size) {
      return false
    }

    val fingerprint = fingerprint()
    val otherFingerprint = other.fingerprint()
    return otherFingerprint != null &&
      !fingerprint.isTransient() &&
      !fingerprint.isDetached() &&
      !otherFingerprint.isTransient() &&
      !otherFingerprint.isDetached() && matches(otherFingerprint)
  }

  final override fun hashCode(): Int {
    // Zero means "not yet computed", so a key whose real hash is zero recomputes on every call.
    if (hashCodeCache != 0) {
      return hashCodeCache
    }

    val currentFingerprint = fingerprint()
    hashCodeCache =
      if (currentFingerprint.isTransient() || currentFingerprint.isDetached()) {
        // Transient or detached fingerprints hash by identity, which keeps the hash consistent
        // with equals treating such keys as unequal to any other.
        System.identityHashCode(this)
      } else {
        currentFingerprint.identity().value.hashCode()
      }

    return hashCodeCache
  }

  /** Compares the state specific to this key with another key's fingerprint. */
  abstract fun matches(fingerprint: Fingerprint): Boolean
}

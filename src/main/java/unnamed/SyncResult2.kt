/*
 * Models a profile sync as one of four states: failed, succeeded, loading or idle. The two result
 * states carry an optional byte array of avatar data, so they override equals and hashCode, which
 * a data class would otherwise base on array identity; the overrides compare and hash array
 * contents, while the user and message still use their own equals.
 */
package unnamed

/**
 * State of a user profile sync.
 */
sealed class SyncResult2 {
    data class Failure(
        val message: String,
        val lastSuccessfulUser: UserProfile2?,
        val temporaryAvatarChange: ByteArray?
    ): SyncResult2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Data classes are final, so this class check works as an is-Failure test and the cast
            // below cannot fail.
            if (javaClass != other?.javaClass) return false

            other as Failure

            if (message != other.message) return false
            if (lastSuccessfulUser != other.lastSuccessfulUser) return false
            if (temporaryAvatarChange != null) {
                if (other.temporaryAvatarChange == null) return false
                if (!temporaryAvatarChange.contentEquals(other.temporaryAvatarChange)) return false
            } else if (other.temporaryAvatarChange != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (lastSuccessfulUser?.hashCode() ?: 0)
            // contentHashCode matches the contentEquals used in equals, so equal Failures hash
            // alike; a null array adds 0.
            result = 31 * result + (temporaryAvatarChange?.contentHashCode() ?: 0)
            return result
        }
    }

    data class Success(
        val user: UserProfile2,
        val temporaryAvatarChange: ByteArray?
    ): SyncResult2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (user != other.user) return false
            // Avatar bytes are compared by content. Two null arrays are equal.
            if (temporaryAvatarChange != null) {
                if (other.temporaryAvatarChange == null) return false
                if (!temporaryAvatarChange.contentEquals(other.temporaryAvatarChange)) return false
            } else if (other.temporaryAvatarChange != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = user.hashCode()
            result = 31 * result + (temporaryAvatarChange?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * Loading and Idle are singletons, so identity equality is enough for them.
     */
    object Loading: SyncResult2()

    object Idle: SyncResult2()
}

/*
 * Identifies cached renderer entries either by a token or by revision, platform and compression
 * flag. Each variant overrides equals and hashCode together, so equal keys hash alike, and a
 * TokenKey never equals a RevisionKey.
 */
package com.ralvevan.facerrel.renderer

internal sealed interface CacheKey {
    class TokenKey(val token: String) : CacheKey {
        override fun equals(other: Any?): Boolean = other is TokenKey && token == other.token

        override fun hashCode(): Int = token.hashCode()
    }

    class RevisionKey(
        val revision: String,
        val platform: String,
        val base64: String,
        val compressed: Boolean,
    ) : CacheKey {
        // The encoded payload is not part of the key's identity.
        override fun equals(other: Any?): Boolean =
            other is RevisionKey && revision == other.revision && platform == other.platform &&
                compressed == other.compressed

        /**
         * Hashes exactly the three fields that equals compares and leaves base64 out.
         */
        override fun hashCode(): Int =
            (revision.hashCode() * 31 + platform.hashCode()) * 31 + compressed.hashCode()
    }
}

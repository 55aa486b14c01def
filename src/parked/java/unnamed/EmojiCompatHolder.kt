/*
 * Builds a single EmojiReadiness and sets readiness only when an androidx.emoji2 check passes,
 * otherwise null.
 */
package unnamed

object EmojiCompatHolder {

    val emojiCompat: EmojiReadiness = EmojiReadiness().apply {
        readiness = if (androidx.emoji2.text.c.d()) checkReadiness() else null
    }
}

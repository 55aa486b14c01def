/*
 * Composable content lambda that draws a 24-size heart icon, filled when the selfie is liked and
 * outlined otherwise, tinted red when isDark is true and black otherwise.
 */
package unnamed

import androidx.compose.runtime.Composer

class ContentLambda3(
    private val data: DomainWristSelfie,
    private val isDark: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        // Bits 0–1 of the changed flags equal 2 when the inputs are known unchanged; if the
        // composer can also skip, the whole icon group is skipped.
        if ((p1 and 0x3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
        } else {
            Icon(
                imageVector =
                    if (data.isLiked) {
                        Icons.Filled.favorite
                    } else {
                        Icons.Outlined.favoriteBorder
                    },
                contentDescription = null,
                modifier = Modifier.size(24),
                tint = if (isDark) Color.Red else Color.Black,
                composer = p0,
                changed = 432,
                contentScope = 0,
            )
        }
    }
}

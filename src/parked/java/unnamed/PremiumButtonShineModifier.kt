/*
 * Composable modifier factory that paints a moving diagonal gradient shine over a base color. It
 * opens a group, animates an offset repeatedly from 0 to 1200 over 1800 ms, builds a gradient from
 * that offset and applies it as a background before closing the group.
 */
package unnamed

class PremiumButtonShineModifier(val baseColor: Long): Function3<Modifier2, Composer, Int, Modifier2> {

    override operator fun invoke(modifier: Modifier2, composer: Composer, changed: Int): Modifier2 {
        // This group must be closed by the endGroup before returning, or the composer's group
        // structure is left unbalanced.
        composer.startGroup(-2019002190)
        val shineTransition = ComposeState(
            groupKey = "premium-button-shine",
            composer = composer,
            parameterHash = 0
        )

        // Restart mode jumps back to 0 after each run instead of reversing.
        val shineOffset = shineTransition.rememberEditorState(
            initialValue = 0f,
            targetValue = 1200f,
            animationSpec = TweenSpecFactory.repeatable(
                token = TweenSpecFactory.tween(1800, 2, MotionTokens.DURATION_SPEC),
                repeatMode = RepeatBehavior.Restart,
                initialStartOffset = 0L,
                defaults = 4
            ),
            groupKey = "premium-button-shine-offset",
            composer = composer,
            parameterHash = 29112,
            i = 0
        )

        // The middle stop is the base color moved 28% toward transparent, so the band dims between
        // two solid edges.
        val colorStops = listOf(
            Color2(baseColor),
            Color2(
                ColorUtils.lerp(
                    color = baseColor,
                    colorSecond = Color2.Transparent,
                    fraction = 0.28f
                )
            ),
            Color2(baseColor)
        )

        // Offsets are packed as two float bit patterns: x in the high 32 bits, y in the low 32 bits.
        val startX = shineOffset.valueState.value - 240f
        val startY = shineOffset.valueState.value - 240f
        // Masking the low half drops the sign extension of toLong, which would otherwise overwrite
        // x whenever y's bit pattern is negative.
        val start = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
        // At an offset of 600 the gradient runs from (360, 360) to (600, 600), a band 240 units on
        // each axis trailing the offset.
        val endX = shineOffset.valueState.value
        val endY = shineOffset.valueState.value
        val end = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)

        val brush = LinearGradient(
            colorStops,
            null,
            start,
            end,
        )

        val result = ShufflePrefHandler.background(
            modifier = modifier,
            brush = brush
        )
        composer.endGroup()
        return result
    }
}

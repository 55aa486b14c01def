/*
 * Wraps composable content in a Box with border-token padding, strokeWidth, clipping and
 * centering. It then gives that content a color and the body text style.
 */
package unnamed

import androidx.compose.runtime.Composable

class ContentBorderLambda(private val strokeWidth: Float, private val backgroundColor: ULong, private val content: ComposableLambda) {
	@Composable
	operator fun invoke() {
		// backgroundColor becomes the content color that children read through ContentColorLocal,
		// not a fill.
		Box(
			modifier = Modifier
			.padding(
				BorderTokens.startPadding,
				BorderTokens.topPadding, strokeWidth
			).clip(BorderTokens.shape),
			contentAlignment = Alignment.Center,
			content = {
				val textStyle = resolveTextStyle(TypographyToken.body)
				CompositionLocalProvidersKt.provideValues(
					ContentColorLocal.provides(Color2(backgroundColor)),
					TextStyleLocal.provides(textStyle),
					content = content
				)
			}
		)
	}
}

/*
 * A composable callback that reads the primary and secondary typography styles, takes a horizontal
 * alignment from the primary one, and renders a ContentLayout whose body holds the header,
 * content, footer, secondary style and timing values.
 */
package unnamed

class AnimatedContentLambda(
    val header: ContentBlock,
    val content: ContentBlock,
    val footer: ContentBlock,
    val startTime: Long,
    val duration: Long
) : Function2<ComposerHandle, Int, Unit> {

    override fun invoke(p1: ComposerHandle, p2: Int) {
        // The second argument is false only when the low two bits of p2 equal 2, for example p2 =
        // 6; otherwise the group is skipped.
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            val headerStyle = TypographyStyles.getTypographyStyle(TextStyleToken.PRIMARY, p1)
            val sw = TypographyStyles.getTypographyStyle(TextStyleToken.SECONDARY, p1)
            val horizontalAlignment = TextComposable.shared.fromStyle(headerStyle)

            ContentLayout.render(
                horizontalAlignment,
                ComposableLambdaFactory.create(
                    969655473,
                    AnimatedContentBody(
                        header,
                        content,
                        footer,
                        sw,
                        startTime,
                        duration
                    ),
                    p1
                ),
                p1,
                56
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}

/*
 * Draws an IconButtonBox with a painter from IconResource, or skips to the group end when the
 * composer is skipping.
 */
package unnamed

object SingletonContent : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            IconButtonBox.draw(IconResource.painterOf(2131231323, 6, composer), null, null, null, null, 0f, null, composer, 56, 0x7c)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

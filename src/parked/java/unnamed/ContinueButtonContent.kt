package unnamed

class ContinueButtonContent(val text: String) : (ParentMarker, ComposerHandle, Int) -> Unit {
  override operator fun invoke(scope: ParentMarker, composer: ComposerHandle, changed: Int) {
    // Nothing changed and the composer may skip: leave the group as it is
    if ((changed and 0x11) == 16 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      val style = AppTypography.defaults.textStyle
      TextComposable(this@ContinueButtonContent.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 131070)
    }
  }
}

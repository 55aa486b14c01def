/*
 * Two-argument function: the no-argument constructor makes it return a new EventHub, and the Int
 * constructor makes it render spacedTiles with the first argument as composer.
 */
package unnamed

class ComponentFactoryLambda : Function2<Any?, Any?, Any?> {
  val kind: Int

  constructor() {
    kind = 0
  }

  constructor(marker: Int) {
    kind = 1
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
    when (kind) {
      0 -> EventHub()
      else -> {
        PreviewSections.spacedTiles(p1 as UiComposer, ComposeRuntime.updateChangedFlags(1))
        Unit
      }
    }
}

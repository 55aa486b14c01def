package unnamed

/**
 * State of a modal sheet.
 *
 * @param skipPartiallyExpanded Whether the partially expanded state should be skipped.
 * @param positionalThreshold Positional threshold used by the anchored draggable state.
 * @param velocityThreshold Velocity threshold used by the anchored draggable state.
 * @param initialValue The initial value of the sheet.
 * @param confirmValueChange Callback invoked to confirm or veto a pending state change.
 */
class ModalSheetState(
  val skipPartiallyExpanded: Boolean,
  positionalThreshold: () -> Float,
  velocityThreshold: () -> Float,
  initialValue: AnchorState,
  val confirmValueChange: (AnchorState) -> Boolean,
) {
  /**
   * Rejects a PartiallyExpanded start when that state is skipped, since partialExpand would refuse
   * to return there.
   */
  init {
    if (skipPartiallyExpanded) {
      require(initialValue != AnchorState.PartiallyExpanded) {
        "The initial value must not be set to PartiallyExpanded if " +
          "skipPartiallyExpanded is set to true."
      }
    }
  }

  /**
   * The draggable state reads this through a lambda, so it gets the value held when it calls the
   * lambda, not the value at construction.
   */
  var animationSpec: AnimationSpec<Float> = DefaultSheetAnimationSpec

  val anchoredDraggableState =
    AnchoredDraggableState(
      initialValue = initialValue,
      positionalThreshold = { positionalThreshold() },
      velocityThreshold = velocityThreshold,
      animationSpec = { animationSpec },
      confirmValueChange = confirmValueChange
    )

  /**
   * Used by expand and show; the default is a snap with zero delay, so they jump straight to the
   * target.
   */
  var expandedOffset: FiniteAnimationSpec<Float> = SnapSpec(0)

  /**
   * Used by hide and partialExpand, with the same snap default.
   */
  var collapsedOffset: FiniteAnimationSpec<Float> = SnapSpec(0)

  /**
   * Whether the modal bottom sheet is visible.
   */
  val isVisible: Boolean
    get() = anchoredDraggableState.currentValueState.value != AnchorState.Hidden

  /**
   * Animates the sheet to the expanded state if the change is confirmed.
   */
  suspend fun expand() {
    // A false from confirmValueChange makes this a no-op, with no exception.
    if (confirmValueChange(AnchorState.Expanded)) {
      animateTo(AnchorState.Expanded, expandedOffset)
    }
  }

  /**
   * Animates the sheet to the hidden state if the change is confirmed.
   */
  suspend fun hide() {
    if (confirmValueChange(AnchorState.Hidden)) {
      animateTo(AnchorState.Hidden, collapsedOffset)
    }
  }

  /**
   * Animates the sheet to the partially expanded state if the change is confirmed.
   *
   * @throws [IllegalStateException] if [skipPartiallyExpanded] is set to true
   */
  suspend fun partialExpand() {
    // Throws before confirmValueChange is asked, so the callback never sees PartiallyExpanded from
    // here.
    check(!skipPartiallyExpanded) {
      "Attempted to animate to partial expanded when skipPartiallyExpanded was enabled." +
        " Set skipPartiallyExpanded to false to use this function."
    }
    if (confirmValueChange(AnchorState.PartiallyExpanded)) {
      animateTo(AnchorState.PartiallyExpanded, collapsedOffset)
    }
  }

  private suspend fun animateTo(
    target: AnchorState,
    spec: FiniteAnimationSpec<Float>,
    velocity: Float = anchoredDraggableState.lastVelocityState.floatValue(),
  ) {
    anchoredDraggableState.anchoredDrag(target, MutatePriority.Default) { anchors, latestTarget ->
      val targetOffset = anchors.positionOf(latestTarget)
      // A NaN position means the target has no anchor, so the drag ends without moving.
      if (!targetOffset.isNaN()) {
        animate(anchoredDraggableState.requireOffset(), targetOffset, velocity, spec) { value, currentVelocity ->
          dragTo(value, currentVelocity)
        }
      }
    }
  }

  /**
   * Shows the sheet, partially expanded if that state has an anchor, otherwise expanded.
   */
  suspend fun show() {
    val targetValue =
      when {
        anchoredDraggableState.anchors().hasAnchorFor(AnchorState.PartiallyExpanded) -> AnchorState.PartiallyExpanded
        else -> AnchorState.Expanded
      }
    if (confirmValueChange(targetValue)) {
      // Uses expandedOffset even when the target is PartiallyExpanded.
      animateTo(targetValue, expandedOffset)
    }
  }
}

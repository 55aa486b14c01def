/*
 * Computes bit masks of the capabilities a modifier node or element has, then runs invalidation
 * callbacks for updated, inserted or removed nodes. getNodeKindMask derives one node's mask,
 * getAggregateKindMask ORs masks across delegates, and propagateDispatch splits a mask between a
 * delegating node and its delegates before dispatchNodeCallbacks acts on each set bit.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

// Kind masks already computed, keyed by node class.
val kindCache: ObjectIntTable<Any> = ObjectIntTables.create()

/**
 * Returns kindSet when it is already non-zero. Otherwise the mask depends only on the interfaces
 * the node's class implements, so it is cached per class. Example: LayoutModifier2 plus
 * DrawModifierNode gives 0x3 or 0x4 = 0x7.
 */
internal fun Modifier2.ModifierNode.getNodeKindMask(): Int {
  val calculated = kindSet
  if (calculated != 0) return calculated
  val key = this::class.java
  val index = kindCache.findIndex(key)
  if (index >= 0) {
    return kindCache.values[index]
  }
  var mask = if (this is LayoutModifier2) 0x3 else 0x1
  if (this is DrawModifierNode) mask = mask or 0x4
  if (this is CallbackHolder) mask = mask or 0x8
  if (this is FrameListener) mask = mask or 0x10
  if (this is DefaultedProvider) mask = mask or 0x20
  if (this is SemanticsModifier) mask = mask or 0x40
  // SizeChangeObserver wins: a node that implements both gets only 0x80, while LayoutAwareNode
  // alone adds both 0x80 and 0x400000.
  if (this is SizeChangeObserver) {
    mask = mask or 0x80
  } else if (this is LayoutAwareNode) {
    mask = mask or 0x400080
  }
  if (this is PlaybackEventListener) mask = mask or 0x100
  if (this is ScrollNestingNode) mask = mask or 0x200
  if (this is FocusNode) mask = mask or 0x400
  if (this is ActionListenerHolder) mask = mask or 0x800
  if (this is FocusRequestNode) mask = mask or 0x1000
  if (this is KeyEventListener) mask = mask or 0x2000
  if (this is KeyInputHolder) mask = mask or 0x4000
  if (this is Stateful) {
    mask = mask or 0x8000
  }

  if (this is Dismissable) mask = mask or 0x20000
  if (this is DensityAware) mask = mask or 0x40000
  if (this is ClearObserver) mask = mask or 0x80000
  if (this is RotaryInputNode) mask = mask or 0x100000
  if (this is LocalValueNode) mask = mask or 0x200000
  if (this is CompositionLocalNode) mask = mask or 0x800000
  kindCache.insert(mask, key)
  return mask
}

/**
 * Delegating nodes report childKinds plus, recursively, the aggregate of each delegate along the
 * child links.
 */
internal fun Modifier2.ModifierNode.getAggregateKindMask(): Int {
  if (this is DelegatingModifierNode) {
    var mask = childKinds
    var child: Modifier2.ModifierNode? = delegate
    while (child != null) {
      val childMask = child.getAggregateKindMask()
      mask = mask or childMask
      child = child.child
    }
    return mask
  }
  return getNodeKindMask()
}

/**
 * No bit is dispatched twice: the delegating node takes the mask bits inside childKinds, and each
 * delegate gets only the bits outside them. Example: mask -1 and childKinds 0x5 send 0x5 to the
 * start node and every other bit on to the delegates.
 */
internal fun propagateDispatch(start: Modifier2.ModifierNode, mask: Int, dispatchMode: Int) {
  if (start is DelegatingModifierNode) {
    dispatchNodeCallbacks(start, start.childKinds and mask, dispatchMode)
    val childMask = start.childKinds.inv() and mask
    var child: Modifier2.ModifierNode? = start.delegate
    while (child != null) {
      propagateDispatch(child, childMask, dispatchMode)
      child = child.child
    }
  } else {
    dispatchNodeCallbacks(start, mask and start.kindSet, dispatchMode)
  }
}

// mode 0: updated node, 1: inserted node, 2: removed node.
internal fun dispatchNodeCallbacks(startNode: Modifier2.ModifierNode, mask: Int, mode: Int) {
  // Mode 0 acts only on nodes that report isUpdated; inserts and removals always proceed.
  if (!(mode == 0 && !startNode.isUpdated())) {
    // A removal also invalidates measure on the coordinator.
    if (mask and 0x2 != 0 && startNode is LayoutModifier2) {
      NodeUtils.requireLayoutNode(startNode).invalidateLayout()
      if (mode == 2) {
        NodeUtils.requireCoordinator(startNode, 2).invalidateMeasure()
      }
    }
    // The 0x80 and 0x400000 bits are ignored on removal.
    if (mask and 0x80 != 0 && mode != 2) {
      NodeUtils.requireLayoutNode(startNode).invalidateLayout()
    }
    if (mask and 0x400000 != 0 && mode != 2) {
      NodeUtils.requireLayoutNode(startNode).requestRemeasure(false)
    }
    // Keeps observerCount in step, with +1 on insert and -1 on removal. After an insert or update,
    // a node that has observers and is not invalidated, updating or pending is handed to the owner
    // view.
    if (mask and 0x100 != 0 && startNode is PlaybackEventListener) {
      if (mode == 1) {
        val layoutAwareNode = NodeUtils.requireLayoutNode(startNode)
        layoutAwareNode.setObserverCount(layoutAwareNode.observerCount + 1)
      } else if (mode == 2) {
        val layoutAwareNode = NodeUtils.requireLayoutNode(startNode)
        layoutAwareNode.setObserverCount(layoutAwareNode.observerCount - 1)
      }
      if (mode != 2) {
        val layoutAwareNode = NodeUtils.requireLayoutNode(startNode)
        if (layoutAwareNode.observerCount != 0 && !layoutAwareNode.isInvalidated() && !layoutAwareNode.isUpdating() && !layoutAwareNode.isPending) {
          val ownerView = OwnerLookup.ownerOf(layoutAwareNode) as AndroidComposeView
          ownerView.I(layoutAwareNode)
        }
      }
    }
    if (mask and 0x4 != 0 && startNode is DrawModifierNode) {
      InvalidationHelper.invalidate(startNode)
    }
    if (mask and 0x8 != 0 && startNode is CallbackHolder) {
      NodeUtils.requireLayoutNode(startNode).needsRemeasure = true
    }
    if (mask and 0x40 != 0 && startNode is SemanticsModifier) {
      val semanticsState = NodeUtils.requireLayoutNode(startNode).semanticsState
      semanticsState.mainState.isDirty = true
      val sd = semanticsState.extraState
      if (sd != null) {
        sd.isDirty = true
      }
    }
    // ActionCollector is shared, so its result is cleared before the listener is set. A non-null
    // result starts the focus walk below.
    if (mask and 0x800 != 0 && startNode is ActionListenerHolder) {
      val touchModifierNode = startNode
      ActionCollector.result = null
      touchModifierNode.setOnActionListener(ActionCollector)
      if (ActionCollector.result != null) {
        if (!touchModifierNode.node.isAttached) {
          Check.fail("visitChildren called on an unattached node")
        }
        // A depth-first walk that uses vector as a stack, seeded with the first child or, when
        // there is none, through NodeUtils.addChildren.
        val vector = ArrayVector(arrayOfNulls<Modifier2.ModifierNode>(16))
        val firstChild = touchModifierNode.node.child
        if (firstChild == null) {
          NodeUtils.addChildren(vector, touchModifierNode.node)
        } else {
          vector.add(firstChild)
        }
        while (true) {
          val size = vector.size
          if (size == 0) {
            break
          }
          val cur = vector.removeAt(size - 1)
          // Subtrees whose aggregateKinds lack 0x400 are skipped and their children are pushed
          // instead.
          if ((cur.aggregateKinds and 0x400) == 0) {
            NodeUtils.addChildren(vector, cur)
            continue
          }
          // Handles only the first node in this child chain that has 0x400 in its kindSet, then
          // stops.
          var current: Modifier2.ModifierNode? = cur
          while (current != null) {
            if ((current.kindSet and 0x400) != 0) {
              var stack: ArrayVector<Modifier2.ModifierNode>? = null
              var node: Modifier2.ModifierNode? = current
              while (node != null) {
                if (node is FocusNode) {
                  NodeUtils.requireOwner(node).focusOwner.removeFocus(node)
                } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                  var count = 0
                  var loopChild: Modifier2.ModifierNode? = node.delegate
                  while (loopChild != null) {
                    if ((loopChild.kindSet and 0x400) != 0) {
                      count++
                      if (count == 1) {
                        node = loopChild
                      } else {
                        if (stack == null) {
                          stack = ArrayVector(arrayOfNulls<Modifier2.ModifierNode>(16))
                        }
                        if (node != null) {
                          stack.add(node)
                          node = null
                        }
                        stack.add(loopChild)
                      }
                    }
                    loopChild = loopChild.child
                  }
                  if (count == 1) {
                    continue
                  }
                }
                node = NodeUtils.popLast(stack)
              }
              break
            }
            current = current.child
          }
        }
      }
    }
    if (mask and 0x1000 != 0 && startNode is FocusRequestNode) {
      NodeUtils.requireOwner(startNode).focusOwner.requestFocus(startNode)
    }
  }
}

internal fun Modifier2.ModifierNode.autoInvalidateNode() {
  if (!isAttached) {
    Check.fail("autoInvalidateUpdatedNode called on unattached node")
  }
  // A mask of -1 has every bit set, and mode 0 limits the callbacks to updated nodes.
  propagateDispatch(start = this, mask = -1, dispatchMode = 0)
}

internal fun calculateNodeKindSetFrom(node: Modifier2.Element): Int {
  // Example: an element that is both a DrawElement and a SemanticsElement gives 0x1 or 0x4 or 0x40
  // = 0x45.
  var mask = if (node is LayoutModifierElement) 0x3 else 0x1
  if (node is DrawElement) mask = mask or 0x4
  if (node is CallbackElement) mask = mask or 0x8
  if (node is FrameListenerElement) mask = mask or 0x10
  if (node is ParentDataObserver || node is GlobalPositionObserver) mask = mask or 0x20
  if (node is FocusRequestElement) mask = mask or 0x1000
  if (node is ActionListenerElement) mask = mask or 0x800
  if (node is PlaybackEventElement) mask = mask or 0x100
  if (node is SemanticsElement) mask = mask or 0x40
  if (node is LayoutAwareElement) mask = mask or 0x400000
  if (node is SizeChangeElement) mask = mask or 0x80
  // Earlier bits are already in mask, so the early return equals ORing in 0x80000 last.
  if (node is ClearObserver) return 0x80000 or mask
  return mask
}

/**
 * Example: 0x400081 gives true.
 */
internal fun hasAnyCompositionKind(flags: Int): Boolean {
  return (flags and 0x80) != 0 || (flags and 0x400000) != 0
}

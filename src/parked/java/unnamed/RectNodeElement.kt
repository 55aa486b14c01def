/*
 * Modifier element whose node registers itself in the owner's rect registry once awaitUpdates has
 * started a job. The element and its node share two fields: job, set by awaitUpdates, and node,
 * set on attach. Whichever of these happens second does the registration, so attaching and
 * awaiting may come in either order.
 */
package unnamed

class RectNodeElement() : ModifierElementBase<RectNodeElement.RectNode>() {

  var job: Job? = null

  var node: RectNode? = null

  override fun createNode(): RectNode {
    return RectNode()
  }

  override fun updateNode(node: RectNode) {
  }

  override fun equals(other: Any?): Boolean {
    return other === this
  }

  override fun hashCode(): Int {
    return 234
  }

  /**
   * Suspends until the job closes; the first call creates the job and registers an already
   * attached node, and later calls reuse it.
   */
  suspend fun awaitUpdates() {
    val updateJob = job ?: Job().also { awaitJob ->
      job = awaitJob
      node?.also { rectNode ->
        if (rectNode.isAttached) {
          rectNode.registerRect()
        }
      }
    }
    updateJob.awaitClose()
  }

  inner class RectNode() : ModifierNode() {

    var registration: RectRegistry.RectRegistration? = null

    override fun onAttach() {
      this@RectNodeElement.node = this
      if (job != null) {
        registerRect()
      }
    }

    /**
     * Clears the shared node only if it still points here, then unregisters.
     */
    override fun onDetach() {
      if (this@RectNodeElement.node === this) {
        this@RectNodeElement.node = null
      }
      registration?.unregister()
      registration = null
    }

    fun registerRect() {
      val callback = RectCallback(this, this@RectNodeElement)
      val node = nodeOf()
      val nodeId = node.nodeId
      val owner = ownerOf(node)
      val buffers = owner.rectManager
      val buffer = buffers.timerWheel
      val newRegistration = buffer.RectRegistration(
        nodeId = nodeId,
        rect = this,
        callback = callback
      )

      val registrations = buffer.registrations
      // Each node id maps to the head of a chain linked by next; a new registration becomes the
      // head or is appended at the end.
      var head = registrations[nodeId]
      if (head == null) {
        registrations[nodeId] = newRegistration
        head = newRegistration
      }
      if (head !== newRegistration) {
        // Append the new registration to the end of the chain kept for this id
        var last: RectRegistry.RectRegistration = head
        while (true) {
          last = last.next ?: break
        }
        last.next = newRegistration
      }
      val nodeBuffer = buffers.nodeBuffer
      if (nodeOf().hasRectCapability) {
        nodeBuffer.markRect(nodeId, true)
      }
      buffers.dirty = true
      buffers.scheduleFlush()
      registration = newRegistration
    }
  }
}

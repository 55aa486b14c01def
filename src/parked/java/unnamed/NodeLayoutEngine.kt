/*
 * Keeps a flat array index of laid-out nodes, three longs per entry: a packed top-left, a packed
 * bottom-right and a flag word whose low 25 bits hold the node id. Positions pack x in the high 32
 * bits and y in the low 32. updateLayout and layoutSubtree rewrite or insert entries, detachNode
 * leaves REMOVED tombstones, and removeFromIndex flags an entry. Those writes set dirty, and
 * processPending, posted on the main handler by scheduleFlush, later runs pending actions, fires
 * timer wheel entries for flagged nodes, clears the flags and compacts tombstones.
 */
package unnamed

class NodeLayoutEngine {

    /**
     * entryCount counts longs, not entries, so every scan compares the raw array index i against
     * it.
     */
    val nodeBuffer = LinkBuffer()
    val timerWheel = TimerWheel()

    /**
     * Run in order at the start of each flush that finds the engine dirty, before any timer entry
     * fires.
     */
    val pendingActions = MutableItemList<() -> Unit>()
    /**
     * Set by every write to the index; the next flush then fires timer entries for flagged nodes.
     */
    var dirty = false
    /**
     * When set, the next flush dispatches every entry held in the timer wheel's map.
     */
    var pendingDispatch = false
    /**
     * Set when a tombstone is left, so the next flush compacts the buffer.
     */
    var compactRequired = false
    /**
     * The callback now posted on the main handler, or null; kept so it can be removed before
     * another is posted.
     */
    var scheduledFlush: FlushTask? = null
    /**
     * Time in ms when the posted flush is due; -1 until a flush is posted.
     */
    var nextWakeTime = -1L

    val flushRunnable = OnPositionedRunnable(this)
    val scratchBounds = W92()

    init {
        nodeBuffer.apply {
            // 192 longs hold 64 entries of three; the secondary array is where compaction writes.
            packedNodes = LongArray(192)
            secondaryBuffer = LongArray(192)
        }
    }

    /**
     * Turns a registered node's entry into a tombstone: both bounds become -1 and the flag word
     * becomes PackedMasks.REMOVED, which the next compaction drops. Only the first matching entry
     * changes, and the node is marked unregistered even if no entry matched.
     */
    fun detachNode(node: NodeCapabilities) {
        if (!node.registered) return
        // Only the low 25 bits of the id are compared, here and in every other scan.
        val hash = node.nodeId and 0x1ffffff
        val data = nodeBuffer.packedNodes
        val size = nodeBuffer.entryCount
        for (i in 0 until data.size - 2 step 3) {
            if (i >= size) break
            val packed = data[i + 2]
            if ((packed.toInt() and 0x1ffffff) == hash) {
                data[i] = -1L
                data[i + 1] = -1L
                data[i + 2] = PackedMasks.REMOVED
                break
            }
        }
        node.registered = false
        dirty = true
        compactRequired = true
    }

    /**
     * Flags a registered node's entry for the next flush and marks the engine dirty; a flush is
     * scheduled even when the node is not registered.
     */
    fun removeFromIndex(node: NodeCapabilities) {
        if (node.registered) {
            dirty = true
            val hash = node.nodeId and 0x1ffffff
            val data = nodeBuffer.packedNodes
            val size = nodeBuffer.entryCount
            for (i in 0 until data.size - 2 step 3) {
                if (i >= size) break
                if ((data[i + 2].toInt() and 0x1ffffff) == hash) {
                    // Bit 60 is set only when bit 63 is already set: (word shr 63) and 1 is 1 or
                    // 0, then shifted to bit 60.
                    data[i + 2] = data[i + 2] or (((data[i + 2] shr 63) and 0x1L) shl 60)
                    break
                }
            }
        }
        scheduleFlush()
    }

    /**
     * Brings one node's entry up to date from its parent's cached offset sum plus its inner
     * wrapper's position. It falls back to layoutSubtree when that sum is unknown or the inner
     * layer has a non-identity matrix, and for a node already dirty it also clears dirtiness down
     * the tree through propagateLayout. A registered node is rewritten only when force is set or
     * its offset or size changed; an unregistered one is inserted. lastSize and lastOffset are
     * stored last for the next comparison.
     */
    fun updateLayout(node: NodeCapabilities, force: Boolean) {
        if (!node.isAttached()) return
        val parent = node.parentNode()
        // A clean parent supplies its cached sum, recomputed first if needsSum is set; a dirty
        // parent makes the prefix unknown, and a root starts at 0.
        val prefix = if (parent != null && !parent.dirty) {
            if (parent.needsSum) {
                parent.needsSum = false
                parent.cachedSum = sumOffsets(parent)
            }
            parent.cachedSum
        } else if (parent == null) {
            0L
        } else {
            INVALID_BOUNDS
        }

        val chain = node.chain
        val head = chain.inner

        if (OffsetMath.areEqual(prefix, INVALID_BOUNDS)
            || (head.layer != null && !PermissionUtils.isIdentityMatrix(head.layer!!.underlyingMatrix))
        ) {
            layoutSubtree(node)
            return
        }

        if (node.dirty) {
            layoutSubtree(node)
            propagateLayout(node)
            return
        }

        // The node's offset from its parent's stored top-left, or from the origin for a root.
        val worldOffset = OffsetMath.add(prefix, head.position)
        val nodeDims = node.delegate.measured
        val widthVal = nodeDims.measuredWidth()
        val heightVal = nodeDims.measuredHeight()
        // Width goes in the high half and height in the low half: width 100 and height 40 give
        // (100 shl 32) or 40.
        val sizeVal = widthVal.toLong() shl 32 or (heightVal.toLong() and 0xFFFFFFFFL)

        val hash = node.nodeId
        val exists = node.registered
        val buffer = nodeBuffer

        if (exists) {
            // An unchanged node with force false leaves both the index and the dirty flag alone.
            if (force || !OffsetMath.areEqual(worldOffset, node.lastOffset)
                || !IntSizeEquality.areEqual(sizeVal, node.lastSize)
            ) {
                if (parent == null) {
                    // A root's offset is already absolute, so it is written straight into the
                    // entry.
                    val worldX = (worldOffset shr 32).toInt()
                    val worldY = worldOffset.toInt()
                    val rightVal = worldX + widthVal
                    val bottomVal = worldY + heightVal

                    val targetHash = hash and 0x1ffffff
                    val data = buffer.packedNodes
                    val size = buffer.entryCount
                    for (i in 0 until data.size - 2 step 3) {
                        if (i >= size) break
                        val packed = data[i + 2]
                        if ((packed.toInt() and 0x1ffffff) == targetHash) {
                            // The old top-left is kept to measure the move; going from (10,20) to
                            // (15,20) gives deltaX 5 and deltaY 0.
                            val oldRange = data[i]
                            data[i] = worldX.toLong() shl 32 or (worldY.toLong() and 0xFFFFFFFFL)
                            data[i + 1] = rightVal.toLong() shl 32 or (bottomVal.toLong() and 0xFFFFFFFFL)
                            // As in removeFromIndex, bit 60 is set from bit 63 so the flush fires
                            // this node's timer entries.
                            data[i + 2] = packed or (((packed shr 63) and 0x1L) shl 60)
                            val deltaX = worldX - (oldRange shr 32).toInt()
                            val deltaY = worldY - oldRange.toInt()
                            if (deltaX != 0 || deltaY != 0) {
                                // Descendants are shifted by the same delta starting at the entry
                                // after this one; that index is packed above bit 25 beside the
                                // kept flag bits.
                                val startIndex = (i + 3) and 0x1ffffff
                                buffer.offsetDescendants(deltaX, deltaY, (packed and PackedMasks.KEEP_MASK) or (startIndex.toLong() shl 25))
                            }
                            break
                        }
                    }
                } else {
                    // For a child, the parent's stored top-left is added to the relative offset to
                    // get absolute bounds.
                    val parentHash = parent.nodeId
                    val absX = (worldOffset shr 32).toInt()
                    val absY = worldOffset.toInt()
                    val targetHash = hash and 0x1ffffff
                    val data = buffer.packedNodes
                    val size = buffer.entryCount
                    outer@ for (i in 0 until data.size - 2 step 3) {
                        if (i >= size) break
                        if ((data[i + 2].toInt() and 0x1ffffff) == (parentHash and 0x1ffffff)) {
                            val parentLoc = data[i]
                            // A parent stored at (50,60), a child offset of (5,10), width 100 and
                            // height 40 give bounds (55,70) to (155,110).
                            val pX = (parentLoc shr 32).toInt() + absX
                            val pY = parentLoc.toInt() + absY
                            val width = pX + widthVal
                            val height = pY + heightVal

                            // The node's entry always follows its parent's entry
                            for (j in i + 3 until data.size - 2 step 3) {
                                if (j >= size) break
                                val nextEntry = data[j + 2]
                                if ((nextEntry.toInt() and 0x1ffffff) == targetHash) {
                                    val oldRange = data[j]
                                    val deltaX = pX - (oldRange shr 32).toInt()
                                    val deltaY = pY - oldRange.toInt()
                                    data[j] = pX.toLong() shl 32 or (pY.toLong() and 0xFFFFFFFFL)
                                    data[j + 1] = width.toLong() shl 32 or (height.toLong() and 0xFFFFFFFFL)
                                    data[j + 2] = nextEntry or (((nextEntry shr 63) and 0x1L) shl 60)
                                    // No descendant shift is needed when the top-left did not
                                    // move.
                                    if (deltaX == 0 && deltaY == 0) break@outer
                                    val startIndex = (j + 3) and 0x1ffffff
                                    buffer.offsetDescendants(deltaX, deltaY, (nextEntry and PackedMasks.KEEP_MASK) or (startIndex.toLong() shl 25))
                                    break@outer
                                }
                            }
                            // Only the first entry matching the parent id is used.
                            break@outer
                        }
                    }
                }
                dirty = true
            }
        } else {
            // The node is marked registered before insertion; insert gets the chain's 1024 and 16
            // flags and whether the timer wheel already holds this id.
            node.registered = true
            val scratch = chain.has(1024)
            val hitTest = chain.has(16)
            val kdSet = timerWheel.entries.contains(hash)
            if (parent != null) {
                val parentHash = parent.nodeId
                val absX = (worldOffset shr 32).toInt()
                val absY = worldOffset.toInt()
                val targetHash = hash and 0x1ffffff
                val data = buffer.packedNodes
                val size = buffer.entryCount
                for (i in 0 until data.size - 2 step 3) {
                    if (i >= size) break
                    if ((data[i + 2].toInt() and 0x1ffffff) == (parentHash and 0x1ffffff)) {
                        val parentLoc = data[i]
                        val pX = (parentLoc shr 32).toInt() + absX
                        val pY = parentLoc.toInt() + absY
                        // Besides absolute bounds and the parent id, insert receives the parent's
                        // entry index i.
                        buffer.insert(targetHash, pX, pY, pX + widthVal, pY + heightVal, parentHash, scratch, hitTest, kdSet, i)
                        break
                    }
                }
            } else {
                val absX = (worldOffset shr 32).toInt()
                val absY = worldOffset.toInt()
                // A root is inserted at its absolute offset without a parent id or index.
                buffer.insert(hash, absX, absY, absX + widthVal, absY + heightVal,
                    scratch = scratch, hitTest = hitTest, kdSet = kdSet)
            }
            dirty = true
        }
        node.lastSize = sizeVal
        node.lastOffset = worldOffset
    }

    /**
     * Recomputes a node's bounds by walking its wrapper chain from the inner wrapper, applying
     * non-identity layer matrices and wrapper positions to a scratch rectangle. The node stays
     * dirty with lastOffset unknown, so updateLayout keeps taking this path until propagateLayout
     * clears it. The result overwrites the node's entry or inserts a new one, then each attached
     * child is laid out the same way, recursively.
     */
    fun layoutSubtree(node: NodeCapabilities) {
        node.dirty = true
        node.lastOffset = INVALID_BOUNDS
        val parent = node.chain
        var walker = parent.inner
        val nodeDims = node.delegate.measured
        val widthVal = nodeDims.measuredWidth()
        val heightVal = nodeDims.measuredHeight()

        scratchBounds.a = 0f
        scratchBounds.b = 0f
        scratchBounds.c = widthVal.toFloat()
        scratchBounds.d = heightVal.toFloat()

        while (walker != null) {
            val ancestor = walker.layoutNode
            // When the walker is the inner wrapper of a clean ancestor whose stored top-left is
            // known, that top-left, converted to float bits, is applied and the walk ends there.
            if (walker === ancestor.chain.inner && !ancestor.dirty) {
                val ancestorLoc = lookupBounds(ancestor)
                if (!OffsetMath.areEqual(ancestorLoc, INVALID_BOUNDS)) {
                    val worldX = (ancestorLoc shr 32).toInt()
                    val worldY = ancestorLoc.toInt()
                    val packedOffset = worldX.toFloat().toRawBits().toLong() shl 32 or
                        (worldY.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
                    scratchBounds.c(packedOffset)
                    break
                }
            }
            // The layer matrix is applied before this wrapper's own position.
            val matrix = walker.layer
            if (matrix != null) {
                val hostMatrix = matrix.underlyingMatrix
                if (!PermissionUtils.isIdentityMatrix(hostMatrix)) {
                    Matrix42.mapRect(hostMatrix, scratchBounds)
                }
            }
            val off = walker.position
            val offX = (off shr 32).toInt()
            val offY = off.toInt()
            val packedOffset = offX.toFloat().toRawBits().toLong() shl 32 or
                (offY.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
            scratchBounds.c(packedOffset)
            walker = walker.wrapped
        }

        // Float bounds are truncated toward zero when converted back to ints.
        val offset = scratchBounds.a.toInt()
        val offsetTop = scratchBounds.b.toInt()
        val boundsRight = scratchBounds.c.toInt()
        val boundsBottom = scratchBounds.d.toInt()

        val hash = node.nodeId
        val exists = node.registered
        node.registered = true
        val buffer = nodeBuffer

        run {
            // A registered node whose entry is found is overwritten in place with bit 60 set from
            // bit 63; otherwise a new entry is inserted with the parent id, or -1 for a root.
            if (exists) {
                val targetHash = hash and 0x1ffffff
                val data = buffer.packedNodes
                val size = buffer.entryCount
                for (i in 0 until data.size - 2 step 3) {
                    if (i >= size) break
                    val packed = data[i + 2]
                    if ((packed.toInt() and 0x1ffffff) == targetHash) {
                        data[i] = offset.toLong() shl 32 or (offsetTop.toLong() and 0xFFFFFFFFL)
                        data[i + 1] = boundsRight.toLong() shl 32 or (boundsBottom.toLong() and 0xFFFFFFFFL)
                        data[i + 2] = packed or (((packed shr 63) and 0x1L) shl 60)
                        return@run
                    }
                }
            }
            val graph = node.parentNode()
            val parentHash = graph?.nodeId ?: -1
            val scratch = parent.has(1024)
            val hitTest = parent.has(16)
            val kdSet = timerWheel.entries.contains(hash)
            buffer.insert(hash, offset, offsetTop, boundsRight, boundsBottom, parentHash, scratch, hitTest, kdSet)
        }

        dirty = true

        // Children are recursed into after this node's entry is written.
        val children = node.children()
        val elements = children.elements
        for (i in 0 until children.count) {
            val child = elements[i] as NodeCapabilities
            if (child.isAttached()) layoutSubtree(child)
        }
    }

    /**
     * Runs one flush: it removes any posted callback, then in order handles the dirty index, a
     * pending full dispatch, the global entries, compaction and the timer deadline. It reposts
     * itself only when a future deadline remains. needsCheck is read before dirty and
     * pendingDispatch are cleared, so global entries are refreshed whenever either was set.
     */
    fun processPending() {
        scheduledFlush?.let { MainHandler.handler.removeCallbacks(it) }
        scheduledFlush = null

        val timer = timerWheel
        val handler = MainHandler.handler
        val now = System.currentTimeMillis()
        val needsCheck = dirty || pendingDispatch
        val buffer = nodeBuffer

        if (dirty) {
            dirty = false
            with(pendingActions) {
                val actions = content
                for (i in 0 until size) {
                    (actions[i] as () -> Unit).invoke()
                }
            }
            with(buffer) {
                val nodes = packedNodes
                val size = entryCount
                for (i in 0 until nodes.size - 2 step 3) {
                    if (i >= size) break
                    val packed = nodes[i + 2]
                    // Only entries carrying bit 60 have their timer entries updated.
                    if (((packed shr 60) and 0x1L) != 0L) {
                        val range = nodes[i]
                        val viewport = nodes[i + 1]
                        timer.entries.get(packed.toInt() and 0x1ffffff).let { entry ->
                            var current = entry
                            while (current != null) {
                                // next is read before firing, so the walk goes on from the link
                                // that existed before fire ran.
                                val next = current.next
                                val lastInvoked = current.lastInvoked
                                // An entry whose lastInvoked is in the future is not fired unless
                                // it equals Long.MIN_VALUE: now 1000 and lastInvoked 1200 give
                                // -200, so its bounds are updated but fire is skipped.
                                val shouldUpdate = !(now - lastInvoked < 0L && lastInvoked != Long.MIN_VALUE)
                                current.topLeft = range
                                current.bottomRight = viewport
                                if (shouldUpdate) {
                                    current.lastInvoked = now
                                    current.fire(range, viewport, timer.windowOffset, timer.screenOffset, timer.matrix)
                                }
                                current = next
                            }
                        }
                    }
                }
            }
            with(buffer) {
                val nodes = packedNodes
                val size = entryCount
                for (i in 0 until nodes.size - 2 step 3) {
                    if (i >= size) break
                    // Clearing bit 60 on all entries means each flagged move fires only once.
                    nodes[i + 2] = nodes[i + 2] and (1L shl 60).inv()
                }
            }
        }

        if (pendingDispatch) {
            pendingDispatch = false
            val windowOffset = timer.windowOffset
            val screenOffset = timer.screenOffset
            val matrix = timer.matrix
            val map = timer.entries
            val values = map.values
            val metadata = map.metadata
            val last = metadata.size - 2
            // Walk every occupied slot of the hash table, eight slots per metadata word
            if (last >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    // The group is skipped only when every byte has its high bit set and its low
                    // bit clear.
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // groupSize is 8 except on the last group, where (0).inv() ushr 31 is 1
                        // and it becomes 7.
                        val groupSize = 8 - ((group - last).inv() ushr 31)
                        for (slot in 0 until groupSize) {
                            // A byte below 128 marks an occupied slot; the word moves one byte per
                            // slot.
                            if ((word and 0xFFL) < 128L) {
                                var entry = values[(group shl 3) + slot] as TimerWheel.Entry?
                                while (entry != null) {
                                    timer.dispatch(entry, windowOffset, screenOffset, matrix, now)
                                    entry = entry.next
                                }
                            }
                            word = word shr 8
                        }
                        if (groupSize != 8) break
                    }
                    if (group == last) break
                    group++
                }
            }
        }

        if (needsCheck) {
            val windowOffset = timer.windowOffset
            val screenOffset = timer.screenOffset
            val matrix = timer.matrix
            // Every global entry gets its bounds from its own owner's rect manager.
            var currentNode = timer.globalEntries
            while (currentNode != null) {
                val capabilities = NodeUtils.requireNode(currentNode.node)
                val result = OwnerProvider.requireOwner(capabilities).rectManager.lookupBounds(capabilities)
                val sizeVal = capabilities.lastSize
                currentNode.topLeft = result
                val shiftedResult = (result and 0xFFFFFFFFL).toInt()
                val shiftedSize = (sizeVal and 0xFFFFFFFFL).toInt()
                // bottomRight adds the stored size to topLeft half by half: topLeft (10,20) and
                // size (100,40) give (110,60).
                currentNode.bottomRight = ((shiftedResult + shiftedSize).toLong() and 0xFFFFFFFFL) or
                        (((result shr 32).toInt() + (sizeVal shr 32).toInt()).toLong() shl 32)
                timer.dispatch(currentNode, windowOffset, screenOffset, matrix, now)
                currentNode = currentNode.next
            }
        }

        // Live entries are copied in order into the secondary array and the arrays swap roles;
        // entryCount becomes the number of longs copied.
        if (compactRequired) {
            compactRequired = false
            with(buffer) {
                val src = packedNodes
                val size = entryCount
                val dest = secondaryBuffer
                var writeIndex = 0
                val capacity = dest.size - 2
                for (i in 0 until src.size - 2 step 3) {
                    if (i >= size) break
                    // Copying stops once the destination has no room left for a full entry.
                    if (writeIndex >= capacity) break
                    val refFlags = src[i + 2]
                    if (refFlags != PackedMasks.REMOVED) {
                        dest[writeIndex] = src[i]
                        dest[writeIndex + 1] = src[i + 1]
                        dest[writeIndex + 2] = refFlags
                        writeIndex += 3
                    }
                }
                entryCount = writeIndex
                packedNodes = dest
                secondaryBuffer = src
            }
        }

        // A deadline at or before now, which includes the -1 value, ends up reset to -1.
        if (timer.nextDeadline <= now) {
            val map = timer.entries
            val values = map.values
            val metadata = map.metadata
            val last = metadata.size - 2
            if (last >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val groupSize = 8 - ((group - last).inv() ushr 31)
                        for (slot in 0 until groupSize) {
                            if ((word and 0xFFL) < 128L) {
                                var entry = values[(group shl 3) + slot] as TimerWheel.Entry?
                                while (entry != null) {
                                    entry = entry.next
                                }
                            }
                            word = word shr 8
                        }
                        if (groupSize != 8) break
                    }
                    if (group == last) break
                    group++
                }
            }
            var node: TimerWheel.Entry? = timer.globalEntries
            while (node != null) {
                node = node.next
            }
            timer.nextDeadline = -1L
        }
        // Only a deadline still in the future reposts the flush.
        if (timer.nextDeadline > 0L) {
            scheduleFlush()
        }
    }

    /**
     * Posts a FlushTask wrapping flushRunnable on the main handler at least 16 ms out, or at the
     * timer wheel's next deadline if that is later, removing any callback already posted. It
     * returns early when a callback is pending and there is either no deadline or the wake time
     * already equals it. With now at 1000, no deadline gives a delay of 16, a deadline of 1005
     * gives wake time 1016 and delay 16, and a deadline of 1100 gives delay 100.
     */
    fun scheduleFlush() {
        val hasPending = scheduledFlush != null
        val minDeadline = timerWheel.nextDeadline
        if (minDeadline < 0L && hasPending) return
        if (nextWakeTime == minDeadline && hasPending) return
        scheduledFlush?.let { MainHandler.handler.removeCallbacks(it) }
        val handler = MainHandler.handler
        val now = System.currentTimeMillis()
        val delayMs = if (minDeadline < 0) {
            nextWakeTime = now + 16
            16L
        } else {
            nextWakeTime = maxOf(minDeadline, now + 16)
            nextWakeTime - now
        }
        val runnable = FlushTask(flushRunnable, 0)
        handler.postDelayed(runnable, delayMs)
        scheduledFlush = runnable
    }

    /**
     * Returns the packed top-left of the first entry whose low 25 bits match the node id, or
     * INVALID_BOUNDS when none does; Long.MAX_VALUE marks not found during the scan.
     */
    fun lookupBounds(node: NodeCapabilities): Long {
        val targetHash = node.nodeId and 0x1ffffff
        val data = nodeBuffer.packedNodes
        val size = nodeBuffer.entryCount
        var result = Long.MAX_VALUE
        for (i in 0 until data.size - 2 step 3) {
            if (i >= size) break
            if ((data[i + 2].toInt() and 0x1ffffff) == targetHash) {
                result = data[i]
                break
            }
        }
        if (result == Long.MAX_VALUE) return INVALID_BOUNDS
        return (result shr 32).toInt().toLong() shl 32 or (result.toInt().toLong() and 0xFFFFFFFFL)
    }

    companion object {
        // Packed offset that marks bounds as unknown
        private const val INVALID_BOUNDS = 0x7FFFFFFF7FFFFFFFL

        /**
         * Adds up wrapper positions from the outer wrapper down to, but not including, the inner
         * one; any non-identity layer matrix makes the sum INVALID_BOUNDS, and a chain whose outer
         * is its inner gives 0.
         */
        @JvmStatic
        fun sumOffsets(node: NodeCapabilities): Long {
            val chain = node.chain
            val inner = chain.inner
            var current = chain.outer
            var sum = 0L
            while (current != null && current !== inner) {
                val layer = current.layer
                if (layer != null && !PermissionUtils.isIdentityMatrix(layer.underlyingMatrix)) {
                    return INVALID_BOUNDS
                }
                sum = OffsetMath.add(sum, current.position)
                current = current.wrapped
            }
            return sum
        }

        /**
         * Clears dirty on a node and, while its cached sum is known, on its descendants,
         * refreshing cachedSum where needsSum is set. A node already clean, or whose inner layer
         * has a non-identity matrix, ends the walk at that node; a null layer passes because the
         * test is == false.
         */
        @JvmStatic
        fun propagateLayout(node: NodeCapabilities) {
            if (!node.dirty) return
            if (node.chain.inner.layer?.let { m -> PermissionUtils.isIdentityMatrix(m.underlyingMatrix) } == false) return
            node.dirty = false
            if (node.needsSum) {
                node.cachedSum = sumOffsets(node)
                node.needsSum = false
            }
            if (!OffsetMath.areEqual(node.cachedSum, INVALID_BOUNDS)) {
                val children = node.children()
                val elements = children.elements
                for (i in 0 until children.count) {
                    propagateLayout(elements[i] as NodeCapabilities)
                }
            }
        }
    }
}

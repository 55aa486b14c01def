/*
 * Keeps a list of slot lambdas: addSlot wraps the given functions in a SlotRenderer inside a
 * ComposableLambda and appends it, and render calls every slot in order, with the same arguments,
 * inside a restart group.
 */
package unnamed

class SlotContentHolder {
    val slots = ListenerList<SlotContent<ContextMenuColors, Composer, Int, Unit>>()

    companion object {
        // Default-argument entry point: when the 8 bit of [mask] is set, [y] is replaced by null.
        @JvmStatic
        fun addSlot(
            w: SlotContentHolder,
            function: (Composer, Int) -> Unit,
            y: ComposableLambda?,
            function1: () -> Unit,
            mask: Int
        ) {
            val content: ComposableLambda? = if ((mask and 8) != 0) null else y
            val u = ComposableLambda(-1789283891, true,
                SlotRenderer(function, w, content, function1))
    
            w.slots.add(u)
            return
        }
    }

    fun render(s: ContextMenuColors, z: Composer?, i: Int) {
        val ih = i
        val composer = z!!.startRestartGroup(-798501095)
        val dirty = (if (composer.changedInstance(s)) 4 else 2) or ih or
            (if (composer.changedInstance(this)) 32 else 16)

        // For example, with neither s nor this changed and i = 0, dirty is 2 | 0 | 16 = 18, and 18
        // and 0x13 gives 18, so the second argument is false.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            for (slot in this.slots) {
                slot.invoke(s, composer, dirty and 14)
            }
        } else {
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()
        scope?.block = RenderRestartBlock(this, s, i)
        return
    }
}

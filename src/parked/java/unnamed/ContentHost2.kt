/*
 * Holds an ordered list of composable content blocks and renders them all with one shared scope.
 * addContent wraps each block with its listener and options and appends it, and renderContent
 * invokes every block in insertion order, then registers itself to be rerun with the same scope
 * and flags or 1.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

public class ContentHost2 {
    val composables = cN2<Function3<ContentHostScope, o30, Int, Unit>>()

    fun renderContent(contentHostId: ContentHostScope, composer: o30, flags: Int) {
        val composerImpl = composer.h(-798501095)
        var flags2 = flags
        // Worked example: flags 0, with L true for the scope and false for this, gives 0 | 4 | 16
        // = 20; 20 and 19 is 16, not 18, so the blocks run and each receives 20 and 14 = 4.
        flags2 = flags2 or (if (composerImpl.L(contentHostId)) 4 else 2)
        flags2 = flags2 or (if (composerImpl.L(this)) 32 else 16)
        val isUnchanged = (flags2 and 19) != 18
        if (composerImpl.p(flags2 and 1, isUnchanged)) {
            val contentList = composables
            val contentSize = contentList.size
            for (index in 0 until contentSize) {
                val composable = contentList[index]
                composable.invoke(contentHostId, composerImpl, flags2 and 14)
            }
        } else {
            composerImpl.F()
        }
        val endRestartGroupScope = composerImpl.W()
        if (endRestartGroupScope != null) {
            val block: Function2<o30, Int, Unit> = { c, _ ->
                renderContent(contentHostId, c, flags or 1)
            }
            endRestartGroupScope.d = block
        }
    }

    public companion object {
        @JvmStatic
        public fun addContent(m: ContentHost2, clickOrKeyListener: Function2<*, *, *>, subFlags: O10? = null, composable: Function0<*>) {
            val labeledComposable = LabeledComposable(clickOrKeyListener, m, subFlags, composable)
            val composableLambda = O10(-1789283891, labeledComposable, true)
            m.composables.add(composableLambda)
        }
    }
}

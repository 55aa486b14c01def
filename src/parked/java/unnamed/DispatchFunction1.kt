/*
 * Runs one of four callbacks chosen by caseIndex, casting target, payload and the argument to the
 * types that case needs; a mismatched type throws ClassCastException. Case 0 sets a filter and a
 * body logger on a response plugin config, and case 1 adds a destination group's items to a list
 * scope. Case 2 returns a wrapped outline drawer, and every other index records an ad click and
 * opens its link. Only case 2 returns something other than Unit.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

// Several small callbacks merged into one class; caseIndex selects which one runs.
class DispatchFunction1(val caseIndex: Int, val target: Any, val payload: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val config = p1 as ResponsePlugin.ConfigBuilder
                val responseFilter = ResponseFilter(3)
                config.filter = responseFilter
                val debugHttpBodyLogger = DebugHttpBodyLogger(this.target as SaverRestorer, this.payload as LogSink, null)
                config.handler = debugHttpBodyLogger
            }
            1 -> {
                val listScope = p1 as as1
                val b = this.target as DestinationGroup
                val c = b.items
                val keyFactory = IndexedFunction1(14)
                val size = c.size
                val keyMapper = IndexedItemMapper(keyFactory, c)
                val contentTypeMapper = IndexedNullMapper(c)
                val itemRenderer = DestinationItemRenderer(
                    c,
                    b,
                    payload as Function1<Any?, Unit>
                )
                val content = O10(802480018, itemRenderer, true)
                // Registers one entry per item, so an empty items list adds nothing.
                listScope.c(size, keyMapper, contentTypeMapper, content)
            }
            2 -> {
                val l1 = p1 as qL
                val c = l1.a.c()
                val layoutDirection = l1.a.layoutDirection
                val t = (this.target as xG2).a(c, layoutDirection, l1)
                return l1.b(OutlineDrawer(0, t, this.payload as OutlineBorder.Spec))
            }
            else -> {
                // Negative values and anything from 3 up land here.
                val cb = p1 as InternalAd
                val a1 = cb.adId
                val viewModel = this.target as WatchfaceDetailViewModel
                viewModel.eventTracker.track(InternalAdClickedEvent(a1))
                val intent = Intent("android.intent.action.VIEW", Uri.parse(cb.clickUrl))
                (this.payload as Context).startActivity(intent)
            }
        }
        return Unit
    }
}

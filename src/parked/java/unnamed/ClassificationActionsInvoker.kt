/*
 * Adds items to a context menu event: default items always, and on API 28 and up with a
 * classification cache, actions from a cached classification. That classification is used only
 * while a refresh is pending and its range and text equal the current selection and text. Its
 * first action precedes the default items and the rest follow; the event is then reported whenever
 * text and a selection exist.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import kotlin.jvm.functions.Function2

class ClassificationActionsInvoker(
  @JvmField val sp: TextEditState,
  @JvmField val scope: LaunchScope
) : Function2<EventRegistry, Context, Unit> {
  override fun invoke(event: EventRegistry, ctx: Context) {
    val editable = sp.isEditable()
    val cs = sp.currentText()
    val text = cs?.text
    // Unpacks start from the high and end from the low 32 bits, maps each offset, and repacks
    // them.
    val selection = sp.selectionRange?.let {
      val mapping = sp.offsetMapping
      PackedTextRange(
        TextRanges.pack(
          mapping.mapOffset((it.packedValue shr 32).toInt()),
          mapping.mapOffset((it.packedValue and 0xffffffffL).toInt())
        )
      )
    }
    val cache = sp.classifier
    val addDefaultItems = ContextMenuBuilder(sp, scope, ctx)
    val services = ServiceHolder.store
    if (Build.VERSION.SDK_INT >= 28 && text != null && selection != null && cache != null && cache is ClassificationCache) {
      val pending = cache.refreshRequest
      val handler = cache.actionHandler
      val classification = if (pending.isPending()) {
        val result = (cache.resultState.value as ClassificationResult?)
        val match = result?.let {
          if (PackedTextRange.areEqual(selection.packedValue, it.range) && text == it.text) it.classification else null
        }
        pending.update(null)
        match
      } else {
        null
      }
      if (classification != null) {
        // With no actions, one entry at index -1 is added only for an icon or label plus an intent
        // or click listener.
        if (ActionListExtractor.actionsOf(classification).isEmpty()) {
          if (classification.icon != null || !TextUtils.isEmpty(classification.label)) {
            if (classification.intent != null || classification.onClickListener != null) {
              event.items.add(ActionWrapper(handler, classification, -1))
            }
          }
        } else {
          event.items.add(ActionWrapper(handler, classification, 0))
        }
      }
      addDefaultItems(event)
      if (classification != null) {
        val list = ActionListExtractor.actionsOf(classification)
        for (index in list.indices) {
          if (index > 0) {
            event.items.add(ActionWrapper(handler, classification, index))
          }
        }
      }
      ClassificationReporter.report(event, ctx, editable, text, selection.packedValue)
    } else {
      addDefaultItems(event)
      if (text != null && selection != null) {
        ClassificationReporter.report(event, ctx, editable, text, selection.packedValue)
      }
    }
  }
}

/*
 * Bundles several unrelated callbacks into one Function1 and picks the behaviour by kind. Each
 * branch casts target and the argument to the types it expects, so a kind paired with the wrong
 * types fails with a ClassCastException. Any kind not listed falls to the else branch, which binds
 * a token key.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity

class CallbackLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?>
{
  override fun invoke(p1: Any?): Any?
  {
    when (kind)
    {
      0 ->
      {
        (target as AuthenticationActivity).handleBack()
        return Unit
      }
      1 ->
      {
        val data = p1 as LoadEvent.Destructured
        val wrapper = target as RequestTracker

        // The pending request and the in-progress flag are cleared before the host is invalidated,
        // so the redraw sees the tracker idle.
        wrapper.pendingRequest = null
        wrapper.inProgress.set(false)
        val state: Context? = wrapper.context
        (state as? BottomNavHost)?.invalidate()

        return Unit
      }
      7 ->
      {
        val q = p1 as CursorReader
        // Both columns are required, and a null in column 0 or 1 throws a NullPointerException.
        val providerId = q.getString(0)!!
        val timestamp = q.getString(1)!!

        val block = target as ModuleDefinition
        return block.invoke(providerId, timestamp)
      }
      4 ->
      {
        // With no saved-state holder, every value is reported as saveable.
        val bundle = (target as SavedStateSaver).state ?: return true
        return bundle.canBeSaved(p1)
      }
      3 ->
      {
        val context = p1 as ResourceHolder
        val params = target as PaddingSpec
        context.store.put(params, "paddingValues")
        return Unit
      }
      5 ->
      {
        val sContext = p1 as SemanticsBuilder
        sContext.set(SemanticsKeys.tagKey, target as String)
        return Unit
      }
      6 ->
      {
        val isEnable: Boolean = p1 as Boolean
        val wrapper = target as SelectionState
        val t = wrapper.selection ?: return false
        wrapper.onSelectionChange?.invoke(t)
        wrapper.selection?.selected = isEnable
        NodeLookup.requireNode(wrapper).invalidateLayout()
        NodeLookup.requireNode(wrapper).invalidateSemantics()
        TransferReleaser.release(wrapper)
        return true
      }
      8 ->
      {
        val q = p1 as SqlStatement
        val ctx = target as RecordRow

        // Bind positions 0 to 3 must match the statement's column order: id, name, description,
        // status.
        q.bindString(0, ctx.id)
        q.bindString(1, ctx.name)
        q.bindString(2, ctx.description)
        q.bindString(3, ctx.status)

        return Unit
      }
      2 ->
      {
        val x = p1 as KeyedEntry
        return x.key == target as EntryKey?
      }
      else ->
      {
        val q = p1 as SqlStatement
        val tag = target as TokenQueries.Token
        val data = tag.key

        q.bindString(0, data)
        return Unit
      }
    }
  }
}

/*
 * Runs one of eleven actions, chosen by kind, on the two stored values and the input. Kinds 0
 * through 9 are matched exactly, and every other kind inserts a favorite. Branch 7 returns a
 * DisposeResult, and every other branch returns Unit.
 */
package unnamed

import android.view.View

class DispatchFunction5(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // the low 32 bits of the packed value are converted
                val low = ((input as PackedSize).packedValue and 0xffffffffL).toInt()
                val dp = (primary as DensityScale).pxToDp(low)
                val dpValue = DpValue(dp)
                (secondary as ValueHolder).value = dpValue
                Unit
            }
            1 -> {
                val entry = primary as JobTracker.Entry
                // The handle is disposed and cleared before the job is completed. Because both
                // fields are then nulled, a repeat call does nothing.
                entry.handle?.dispose()
                entry.handle = null
                val tracker = secondary as JobTracker
                tracker.job?.completeWith(Unit)
                tracker.job = null
                Unit
            }
            2 -> {
                val text = input as String
                val state = secondary as ValueHolder
                state.value = text
                // The callback receives the value read back from the state after the write, not
                // the raw input.
                val value = state.value as String?
                (primary as (Any?) -> Any?).invoke(value)
                Unit
            }
            3 -> {
                val builder = input as LazyListBuilder
                val keySelector = ItemKeySelector(3)
                val typeSelector = ItemTypeSelector(4)
                val items = primary as List<*>
                val size = items.size
                val keys = IndexedKeyProvider(keySelector, items)
                // Keys, content types and content are all looked up by index in the same list, so
                // they stay aligned with its size.
                val types = IndexedTypeProvider(0, typeSelector, items)
                val content = IndexedItemContent(items, secondary as ItemActions?)
                builder.items(size, keys, types, ComposableBlock(802480018, content, true))
                Unit
            }
            4 -> {
                // A null input throws here because of the !!. The view is always made visible (0
                // is View.VISIBLE), whatever the flag value.
                val visible = (input as Boolean?)!!
                (primary as FlagHolder).set(visible)
                (secondary as View).visibility = 0
                Unit
            }
            5 -> {
                val builder = input as DescriptorBuilder
                // The descriptor gets elements "first" and "second", in that order, taken from the
                // two serializers.
                DescriptorBuilder.element(builder, "first", (primary as ValueSerializer).descriptor)
                DescriptorBuilder.element(builder, "second", (secondary as ValueSerializer).descriptor)
                Unit
            }
            6 -> {
                (primary as (Any?) -> Any?).invoke(input)
                (secondary as (Any?) -> Any?).invoke(input)
                Unit
            }
            7 -> {
                val start = StartMode.UNDISPATCHED
                val block = EffectController.StartBlock(secondary as EffectController?, null)
                // The coroutine is started undispatched, so it begins running before launch
                // returns.
                CoroutineLauncher.launch(primary as TaskScope?, null, start, block, 1)
                EffectController.DisposeResult()
            }
            8 -> {
                val event = input as ToggleEvent.Changed
                val id = (secondary as SelectionRecorder.Target.Item).id
                val enabled = event.value
                (primary as SelectionRecorder).record(id, enabled)
                Unit
            }
            9 -> {
                val statement = input as BoundStatement
                // The primary string is bound to parameter 0 and the secondary to parameter 1.
                // Either may be null.
                statement.bindText(0, primary as String?)
                statement.bindText(1, secondary as String?)
                Unit
            }
            else -> {
                val queries = (primary as FavoritesRepository).database.favoritesQueries()
                val watchfaceId = secondary as String
                val identifier: Int? = -448786836
                val binder = FavoriteIdBinder(watchfaceId, 2)
                // INSERT OR REPLACE means that saving an id which is already present does not add
                // a second row.
                queries.driver.execute(
                    identifier,
                    "INSERT OR REPLACE INTO WatchfaceFavorites(watchface_id)\nVALUES (?)",
                    1,
                    binder
                )
                // Listeners are notified with the same identifier that was passed to execute.
                queries.notifyChanged(-448786836, ChangeKeyEmitter(16))
                Unit
            }
        }
    }
}

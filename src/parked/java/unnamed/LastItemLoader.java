/*
 * Builds an ItemHolder from events already in the logger followed by items fetched from a source.
 * If a last key is given, the logger is first trimmed relative to that key. The itemId of the last
 * remaining event then picks which items the source returns. When there is such an id and the
 * fetch returns items, the list is rebuilt, starting with a new entry at the first item's position
 * that carries that id.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LastItemLoader implements Function0 {
    public final ItemKey $lastKey;
    public final EventLogger this_logger;
    public final ItemSource $source;

    public LastItemLoader(ItemKey lastKey, EventLogger logger, ItemSource source) {
        this.$lastKey = lastKey;
        this.this_logger = logger;
        this.$source = source;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EventLogger eventLogger;
        EventLogger $this$item$default = this.this_logger;
        ItemKey lastKey = this.$lastKey;
        if (lastKey != null) {
            eventLogger = $this$item$default;
            // Passes the key's index minus count to trim, so index 7 with a count of 10 passes -3.
            eventLogger.trim(eventLogger.indexOf(lastKey) - eventLogger.count);
        }

        List historicEvents = EventSelector.select($this$item$default, null, $this$item$default.count, null);
        EventEntry eventEntry = (EventEntry)CollectionsKt.lastOrNull(historicEvents);
        // Null when nothing is logged, so the source is asked for items with no starting id.
        Integer lastItemId = eventEntry != null ? eventEntry.itemId : null;
        List newItems = this.$source.itemsFor(lastItemId);
        List itemEvents = newItems;
        // The list is rebuilt only when there is a previous id and the fetch returned something;
        // otherwise the fetched list is used as it is.
        if (lastItemId != null && !itemEvents.isEmpty()) {
            eventEntry = (EventEntry)CollectionsKt.first(newItems);
            List remainingNewItems = CollectionsKt.i((Iterable) itemEvents);
            // The head entry combines the first item's position, a null middle field and
            // lastItemId, and is followed by the list that CollectionsKt.i returns.
            newItems = CollectionsKt.plus((Collection) CollectionsKt.listOf(new EventEntry(eventEntry.position, null, lastItemId)), (Iterable) remainingNewItems);
        }

        // Historic events come first and new items after them in the resulting holder.
        List total = CollectionsKt.plus((Collection) historicEvents, (Iterable) newItems);
        return new ItemHolder(total);
    }
}

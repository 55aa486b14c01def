/*
 * Async task step that turns a loaded watchface collection into its item list, passing null
 * through when the collection is null.
 */
package unnamed;

public final class SelectableItemMapper extends AsyncTaskBase {
    public SelectableItemMapper(TaskOwner taskOwner, PairConsumer pairConsumer) {
        super(taskOwner, pairConsumer);
    }

    @Override // unnamed.AsyncTaskBase
    public final Object transform(Object obj) {
        WatchfaceCollection watchfaceCollection = (WatchfaceCollection) obj;
        if (watchfaceCollection != null) {
            return watchfaceCollection.getItems();
        }
        return null;
    }
}

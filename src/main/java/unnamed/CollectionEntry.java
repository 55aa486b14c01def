package unnamed;

import java.util.List;

/** One collection's faces in the {@link CollectionCache}. */
public final class CollectionEntry {

    public final List<WatchfaceObject> watchfaces;

    public CollectionEntry(List<WatchfaceObject> watchfaces) {
        this.watchfaces = watchfaces;
    }
}

/*
 * Supplies two fixed strings through AbstractCompositeEncoder's tag methods: a raw Firebase
 * performance-collection key and the short tag isEnabled.
 */
package unnamed;

public final class PerformanceCollectionFlag extends AbstractCompositeEncoder {
    public static PerformanceCollectionFlag instance;

    @Override // unnamed.AbstractCompositeEncoder
    public final String getRawTag() {
        return "firebase_performance_collection_enabled";
    }

    @Override // unnamed.AbstractCompositeEncoder
    public final String getTag() {
        return "isEnabled";
    }
}

/*
 * Immutable pair of an observable host and a KeyHolder.Key, both fixed at construction.
 */
package unnamed;

public final class SourcePair {
    public final KeyHolder.Key callback;
    public final ObservableHost source;

    public SourcePair(ObservableHost observableHost, KeyHolder.Key key) {
        this.source = observableHost;
        this.callback = key;
    }
}

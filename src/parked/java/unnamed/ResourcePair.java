/*
 * Holds a BarcodeDetectorFactory and a Resource together in final fields.
 */
package unnamed;

public final class ResourcePair {

    public final BarcodeDetectorFactory state;
    public final Resource resource;

    public ResourcePair(final BarcodeDetectorFactory state, final Resource resource, final Owner owner) {
        this.state = state;
        this.resource = resource;
    }
}

/*
 * Extends Descriptor without adding any members, so it acts only as a type.
 */
package unnamed;

public interface CompletableMarker extends Descriptor {
}

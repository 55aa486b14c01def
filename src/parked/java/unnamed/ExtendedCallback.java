package unnamed;

/**
 * Adds no members to Extensible.
 */
public interface ExtendedCallback extends Extensible {
}

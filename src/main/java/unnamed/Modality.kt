package unnamed

/**
 * Classifies the level of extensibility for a declared entity.
 */
public enum class Modality {
    FINAL, SEALED, OPEN, ABSTRACT;

    /**
     * The empty companion lets extension members be declared on Modality.Companion.
     */
    companion object
}

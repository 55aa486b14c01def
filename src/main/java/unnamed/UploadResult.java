package unnamed;

/**
 * Result of a data upload.
 */
public abstract class UploadResult {

    /**
     * Enum describing upload result statuses.
     */
    public enum Status2 {
        /**
         * Declaration order fixes ordinal() and compareTo, so reordering changes both.
         */
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD
    }

    public abstract long getRetryDelay();

    /**
     * Get status.
     *
     * @return a Status value describing the status of an upload task.
     */
    public abstract Status2 getStatus();
}

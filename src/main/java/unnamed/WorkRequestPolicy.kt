package unnamed

/**
 * Work request enqueuing policy.
 */
public enum class WorkRequestPolicy {
    /**
     * Order fixes ordinal values; reordering changes ordinal() and values() indexes.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST,
}

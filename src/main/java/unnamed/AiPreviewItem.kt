package unnamed

/**
 * A finished AI creation job that waits for its reveal: the job, the account that ran it and the
 * server environment it ran on (AiCreationDestination.reveal; opening the destination hands these on).
 * [preview] is the job's picture: its id, and its pending state while the reveal waits (the bottom
 * bar's ready star, BottomNavBarActivity). The star keeps its last-seen preview under groupId/id.
 */
data class AiPreviewItem(
    val job: JobRef,
    val user: String?,
    val environment: String?,
    val preview: Preview = Preview(job.id, null),
) {
    val groupId: String? get() = user
    val id: String get() = job.id

    data class JobRef(val id: String)

    data class Preview(val id: String, val pendingState: AiCreationStatus?)
}

package unnamed

import androidx.work.Data

/** Pairs a work spec id with its progress. */
class WorkSpecProgress(
    val workSpecId: String,
    val progress: Data,
)

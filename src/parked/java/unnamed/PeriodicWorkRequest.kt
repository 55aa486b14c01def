/*
 * Defines a work request type whose builder creates it from the builder's id, spec and tags. The
 * builder refuses any spec marked expedited with an IllegalArgumentException, and thisBuilder
 * returns the builder itself.
 */
package unnamed

import java.util.UUID

/**
 * A work request for running work periodically.
 */
class PeriodicWorkRequest(id: UUID, workSpec: RequestSpec, tags: Set<String>) : BaseWorkRequest(id, workSpec, tags) {

    /**
     * A `Builder` for [PeriodicWorkRequest]s.
     */
    class Builder(workerClass: Class<*>) : BaseWorkRequest.Builder(workerClass) {

        override fun thisBuilder(): BaseWorkRequest.Builder {
            return this
        }

        override fun build(): BaseWorkRequest {
            if (mWorkSpec.expedited) {
                throw IllegalArgumentException("PeriodicWorkRequests cannot be expedited")
            }
            return PeriodicWorkRequest(mId, mWorkSpec, mTags)
        }
    }
}

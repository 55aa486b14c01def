/*
 * Converts a TopicsRequest into the platform GetTopicsRequest by copying the SDK name and the
 * observation-recording flag. The manager goes to TopicsManagerBase.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class TopicsRequestMapper(
    topicsManager: TopicsManager
) : TopicsManagerBase(topicsManager) {

    override fun toTopicsRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}

/*
 * Builds a GetTopicsRequest from a TopicsQuery by copying its ads SDK name and its
 * should-record-observation flag onto a new builder, then building it.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class TopicsRequestBuilder(manager: TopicsManager) : TopicsManagerBase(manager) {
    override fun createTopicsRequest(request: TopicsQuery): GetTopicsRequest {
        return TopicsBuildHelper.build(
            ObservationApiHelper.setShouldRecordObservation(
                AdsSdkApiHelper.setAdsSdkName(TopicsApiHelper.newBuilder(), request.adsSdkName),
                request.shouldRecordObservation
            )
        )
    }
}

/*
 * Passes a platform TopicsManager straight to the BaseTopicsManager constructor.
 */
package unnamed

import android.adservices.topics.TopicsManager

class TopicsManagerWrapper(manager: TopicsManager) : BaseTopicsManager(manager)

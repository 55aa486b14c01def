/*
 * Runs while the activity is at least started. It first checks that Google Play services are
 * available. On the IO dispatcher it then connects a GoogleApiClient with the Wearable API,
 * fetches the connected nodes, and stores their display names on the activity. Each name is
 * matched as a whole word against device aliases from DeviceModelUtils. The first successful match
 * is applied through the view model, a detection event carrying all node ids and names is
 * published, and the client is disconnected after every attempt.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects reachable Wear OS nodes while the activity is started and reports them to its view model.
 */
class ReachableNodesCollector(private val activity: OnboardingRootActivity) {

    /**
     * Suspends until the lifecycle is destroyed. The block restarts each time the activity reaches
     * STARTED and is cancelled when it drops below, so detection repeats after every stop and
     * start.
     */
    suspend fun collect() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

            // check for play services
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    activity,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) != ConnectionResult.SUCCESS
            ) {
                // Ends only this run of the block; the availability check runs again on the next
                // start.
                return@repeatOnLifecycle
            }

            // Moves the blocking await below off the main thread.
            withContext(Dispatchers.IO) {
                // Build a GoogleApiClient for the Wearable API
                val playServicesBuilder: GoogleApiClient.Builder = GoogleApiClient.Builder(activity).apply {
                    addApi(Wearable.API)
                }
                val googleApiClient = playServicesBuilder.build()
                try {
                    googleApiClient.m()
                    // await blocks this IO thread until the node query completes.
                    val result = Wearable.NodeApi.getConnectedNodes(googleApiClient).await()

                    // Retrieve list of connected nodes
                    val connectedNodes: List<Node> = result.nodes
                    // The id and name lists come from the same node list in the same order. The
                    // event below is published whenever either list is non-empty, whether or not
                    // any name matched a model.
                    val idList: List<String> = connectedNodes.map { it.id }
                    val nameList: List<String> = connectedNodes.map { it.displayName }
                    activity.detectedNodeNames = nameList

                    // publish the detected node IDs
                    if (idList.isNotEmpty() || nameList.isNotEmpty()) {
                        // try to match the detected node names against the known watch models
                        activity.viewModel.run {
                            if (nameList.isNotEmpty()) {
                                // Produces one OperationResult per node name, in node order.
                                nameList.map { modelStr: String ->
                                    // search device list and try to find a match for the given string
                                    DeviceModelUtils.getModels()
                                        .flatMap { device ->
                                            device.aliases.map { alias -> Pair(alias, device) }
                                        }
                                        .filter {
                                            // Pattern.quote makes the alias characters literal, \b
                                            // requires word boundaries, and case is ignored. So
                                            // alias "Watch 4" matches "Galaxy Watch 4 Classic" but
                                            // not "Galaxy Watch 40".
                                            modelStr.contains(
                                                Regex("\\b${Pattern.quote(it.first)}\\b", RegexOption.IGNORE_CASE)
                                            )
                                        }
                                        .run {
                                            // No alias matched this name, so it becomes a NoMatch
                                            // failure below.
                                            if (this.isEmpty()) {
                                                null
                                            } else {
                                                // Longer aliases win. If "Watch" and "Watch 4" both
                                                // match "Galaxy Watch 4", only the 7-character
                                                // "Watch 4" pairs remain. Among those, a device
                                                // whose restriction passes isRestricted is
                                                // preferred; otherwise the first pair's device is
                                                // used.
                                                val maxLen = this.maxOf { it.first.length }
                                                val longestMatches = this.filter { it.first.length == maxLen }
                                                // among the longest aliases, prefer the first one passing isRestricted
                                                longestMatches.firstOrNull { DeviceModelUtils.isRestricted(it.second.restriction) }?.second
                                                    ?: longestMatches.first().second
                                            }
                                        }
                                        .run {
                                            if (this != null) {
                                                OperationResult.Success(this)
                                            } else {
                                                OperationResult.Failure(NodeLookupError.NoMatch)
                                            }
                                        }
                                }.run {
                                    // select the first successful lookup for the newly discovered nodes and apply its values
                                    filterIsInstance<OperationResult.Success<ConnectedDevice>>().run {
                                        // Only the first successful name is applied, even if
                                        // several nodes matched; failures are dropped.
                                        if (isNotEmpty()) {
                                            first().let { nodeLookupResult ->
                                                scope.launch {
                                                    // launch returns at once, so applying the device
                                                    // does not hold up the event publish or the client
                                                    // disconnect.
                                                    applyDetectedNode(nodeLookupResult)
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // publish detection event for the newly detected nodes
                            detectionEvents.publish(
                                WatchDetectedEvent(
                                    nodeIds = idList,
                                    nodeNames = nameList,
                                    method = DetectionMethod.AUTOMATIC_ANDROID_NODE_DETECTION
                                )
                            )
                        }
                    }
                } finally {
                    // Runs on success, on an exception from connect or await, and on cancellation,
                    // so every built client is disconnected.
                    googleApiClient.disconnect()
                }
            }
        }
    }
}

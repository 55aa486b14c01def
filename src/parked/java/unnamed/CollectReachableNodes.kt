/*
 * Watches for connected Wear OS devices while the onboarding activity is at least STARTED, and
 * picks a known device from what it finds. Once Play services are confirmed, it opens a Wearable
 * client on the IO dispatcher and reads the connected nodes. It matches each node's display name
 * against every device alias and asks the view model to connect to the first match. It also
 * records an analytics event listing all node ids and names. The client is disconnected in the
 * finally block whether the query succeeds or throws.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OnboardingRootActivity.collectReachableNodeInformation() {
    // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels it on
    // STOP, so the node query repeats on every return to the foreground.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Anything other than SUCCESS skips detection for this start, with no event and no error.
        if (GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(
                this@collectReachableNodeInformation,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
        ) {
            // await() below blocks its thread until the node result arrives, so the query must
            // stay off the main thread.
            withContext(Dispatchers.IO) {
                // Build a Wearable API client
                val client = GoogleApiClient.Builder(this@collectReachableNodeInformation)
                    .addApi(Wearable.API)
                    .build().apply { m() }

                // Query the currently connected nodes
                try {
                // it.nodes is read twice below, so nodeIds and nodeNames keep the same order and
                // the same size.
                Wearable.NodeApi.getConnectedNodes(client).await().let {
                    // Collect the ids and display names of the nodes
                    val nodeIds = it.nodes.map { node ->
                        return@map node.id
                    }
                    // Only the names are matched against devices; the ids are used just for the
                    // analytics event.
                    val nodeNames = it.nodes.map { node ->
                        return@map node.displayName
                    }


                    // Both lists come from the same nodes, so they are empty together, and with no
                    // nodes neither a connection attempt nor an event happens.
                    if (nodeIds.isNotEmpty() || nodeNames.isNotEmpty()) {
                        val viewModel = this@collectReachableNodeInformation.viewModel

                        // Match each node name against the known devices
                        nodeNames.map { nodeStr ->

                            // Find all device names that matched the reported node
                            DeviceCatalog.allDevices
                                .flatMap { device ->
                                    device.aliases.map { alias ->
                                        Pair(alias, device)
                                    }
                                }
                                .filter {
                                    // Escaping makes alias characters such as "+" or "." literal,
                                    // and \b demands whole-word edges: alias "Watch 4" matches
                                    // "Galaxy Watch 4 (1A2B)" but not "Watch 45", since "4" and
                                    // "5" leave no boundary between them.
                                    Regex("\\b" + Regex.escape(it.first) + "\\b", RegexOption.IGNORE_CASE)
                                        .containsMatchIn(nodeStr)
                                }

                                // Pick the longest matched name in cases where multiple matches are returned
                                .let { l ->

                                    // Select the longest value
                                    if (l.isNotEmpty()) {
                                        // Keeps only the aliases of maximal length: if "Watch" (5)
                                        // and "Watch 4" (7) both match, only the "Watch 4" pairs
                                        // survive, and then a preferred-type device wins among
                                        // them.
                                        val selectedDevice = l
                                            .filter { rev -> rev.first.length == l.map { it.first.length }.maxOf { it } }

                                            // Prefer a device of a preferred type, else the first one
                                            .let { filteredList ->
                                                return@let filteredList
                                                    .firstOrNull { isPreferredType(it.second.type) }
                                                    ?: filteredList.first()
                                            }
                                        return@let selectedDevice.second

                                    } else {
                                        return@let null
                                    }
                                }
                                ?.let {
                                    // Each node name becomes one Outcome; an unmatched name
                                    // becomes an error that filterIsInstance drops, so unknown
                                    // nodes are ignored silently.
                                    return@map Outcome.ResultSuccess(it)
                                }
                                ?: run {
                                    return@map Outcome.ResultError(ViewModelErrors.GenericError.genericError)
                                }

                        }.filterIsInstance<Outcome.ResultSuccess<ConnectedDevice>>().let { l ->

                            // Default to the first selected device, if we have any
                            l.firstOrNull()?.let { r ->
                                viewModel.coroutineScope.launch {
                                    // Only the first successful match, in node order, is used, and
                                    // it runs in the view model's scope rather than in this IO
                                    // block.
                                    viewModel.attemptConnectionContinuation(r)
                                }
                            }
                        }

                        // Track event
                        NodeDetectionEvent(
                            nodeIds = nodeIds,
                            nodeNames = nodeNames,
                            method = NodeDetectionMethod.AUTOMATIC_ANDROID_NODE_DETECTION

                        )
                            .apply { viewModel.analytics.track(this) }
                    }
                }
                } finally {
                    // Runs even when getConnectedNodes or await throws, so the client is released
                    // on every path.
                    client.disconnect()
                }
            }
        }
    }
}

/*
 * Starts a view intent on a remote Wear device after checking that the intent has the VIEW action,
 * a data Uri and the BROWSABLE category. When WearPackageChecker.isWearOsApp accepts the helper's
 * a, it sends the built payload at once. Otherwise it queries nodes through dataClient and hands
 * the outcome to success and failure listeners. These listeners share one WearMessageSender and
 * the Completer.
 */
package unnamed

import android.content.Intent

import androidx.wear.remote.interactions.RemoteActivityHelper

internal class RemoteActivityLauncher<T>(
    private val intent: Intent,
    private val remoteActivityHelper: RemoteActivityHelper,
    private val targetNodeId: String?
) : Callbacks.RemoteActivityCallback {

    override fun launch(it: Completer) {
        // Each check throws IllegalArgumentException before any message is sent, so a malformed
        // intent fails before any device work starts.
        require("android.intent.action.VIEW" == intent.action) { "Only android.intent.action.VIEW action is currently supported for starting a remote activity" }

        requireNotNull(intent.data) { "Data Uri is required when starting a remote activity" }

        val categories = intent.categories
        // A null category set fails the same way as a set missing BROWSABLE.
        require(categories != null && categories.contains("android.intent.category.BROWSABLE")) { "The category android.intent.category.BROWSABLE must be present on the intent" }

        remoteActivityHelper.run {

            val dataClient = c
            val messageSender = WearMessageSender(this, it)

            if (WearPackageChecker.isWearOsApp(a)) {
                val remoteMessagePayload = RemoteActivityHelper.a(
                    intent,
                    RemoteActivityHelper.a(it, 1),
                    targetNodeId,
                    "com.google.android.wearable.app"
                )

                messageSender.sendIntent(remoteMessagePayload)

            } else {

                // With a target id, only that node is queried. With none, a node list is fetched
                // and handled by NodeListSuccessListener.
                if (targetNodeId != null) {
                    dataClient.b(targetNodeId)
                        .addOnSuccessListener(
                            b,
                            RemoteIntentSuccessListener(
                                messageSender,
                                targetNodeId,
                                remoteActivityHelper,
                                intent,
                                it
                            )
                        )
                        .addOnFailureListener(b, RemoteIntentFailureListener(messageSender))

                } else {

                    dataClient.c()
                        .addOnSuccessListener(
                            b,
                            NodeListSuccessListener(
                                messageSender,
                                it,
                                remoteActivityHelper.c,
                                remoteActivityHelper,
                                intent
                            )
                        )
                        .addOnFailureListener(b, NodeListFailureListener(messageSender))
                }
            }
        }
    }
}

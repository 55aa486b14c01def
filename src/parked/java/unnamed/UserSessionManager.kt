/*
 * Handles login, logout and status changes for the user session. It pushes the identity and
 * premium flags to the paired watch, starts remote sync, and sends in-app broadcasts. logIn and
 * logOut first switch the Parse session, and logOut also ends the notification and Google
 * sessions. Both then call syncUserState, which sends messages by watch platform, starts two
 * forced RemoteSyncService commands, runs a GCM configuration task and sends a "UserEventAction"
 * broadcast limited to this package. The premium receipt lives in the "facer_premium_receipt"
 * store and is read and cleared through SharedPrefsWriter.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.data.datasources.local.WearPremiumPlusState
import com.ralvevan.facerrel.data.datasources.local.WearUserState
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.sync.gcm.GCMConfigurator
import com.parse.ParseInstallation
import com.parse.ParseUser

class UserSessionManager(
    val context: Context,
    val connectedDeviceRepository: ConnectedDeviceRepository,
    val gson: NumberValidator
) : UserSessionController {

    override fun getInstallationId() = ParseInstallation.getCurrentInstallation().installationId

    /**
     * logIn calls this after syncing whenever the account has all-access.
     */
    override fun clearPremiumReceipt() {
        SharedPrefsWriter(context, "facer_premium_receipt").clear()
    }

    /**
     * Runs in order: identity to the watch (skipped for UnknownState), then pro and all-access
     * flags (only for unauthenticated and premium states). Next come the two sync commands and the
     * GCM task for every state, and last a login or logout broadcast (none for UnknownState).
     */
    override fun syncUserState(userState: UserState) {
        if (userState !is UserState.UnknownState) {
            val watchDevice = connectedDeviceRepository.currentState().watchDevice
            // Both values are null when premiumAccount() returns null, and are then sent as nulls.
            val userId = userState.premiumAccount()?.parseUserId
            val sessionToken = userState.premiumAccount()?.sessionToken
            val platform = watchDevice.platform
            // A failed send is only logged, so the later steps still run.
            try {
                when (platform) {
                    // Wear platforms get one JSON message on the "/facer/USER_STATE" path;
                    // platforms other than Wear and Tizen get nothing in this step.
                    DevicePlatform.WEAR, DevicePlatform.WEAR_WFF -> {
                        val userStateShared = WearUserState(userId, sessionToken)
                        WearMessageTasks.create(App.getInstance(), "/facer/USER_STATE")
                            .execute(gson.toJson(userStateShared))
                    }

                    DevicePlatform.TIZEN -> {
                        val preferenceDataList = listOf(
                            TizenPreferenceData("prefUserId", userId),
                            TizenPreferenceData("prefSessionToken", sessionToken)
                        )
                        val preferenceData = TizenPreferenceMessage(preferenceDataList)
                        TizenSyncSession.getInstance(App.getInstance())
                            .send(gson.toJson(preferenceData))
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Log.e(
                    UserSessionController::class.java.simpleName,
                    "Error trying to sync user state to wearable: $e"
                )
            }
        }
        // UnknownState carries no pro flags, so this step sends nothing for it.
        when (userState) {
            is UserState.UnauthenticatedState, is UserState.PremiumAccount -> {
                // The else branch would leave syncUserState entirely, but the enclosing branch
                // already limits the type to these two states.
                val isPro = when (userState) {
                    is UserState.PremiumAccount -> userState.isPro
                    is UserState.UnauthenticatedState -> userState.isPro
                    else -> return
                }
                // An unauthenticated user is always reported as not all-access.
                val isAllAccess = when (userState) {
                    is UserState.PremiumAccount -> userState.isAllAccess
                    else -> false
                }
                val platform = connectedDeviceRepository.currentState().watchDevice.platform
                try {
                    // Unlike the identity step, every platform that is not Wear falls into the
                    // Tizen-style message here. For example, an unauthenticated pro user on Tizen
                    // sends prefProState "true" and prefAllAccessState "false".
                    when (platform) {
                        DevicePlatform.WEAR, DevicePlatform.WEAR_WFF -> {
                            val premiumPlusState = WearPremiumPlusState(isAllAccess, isPro)
                            WearMessageTasks.create(App.getInstance(), "/facer/PRO_STATE")
                                .execute(gson.toJson(premiumPlusState))
                        }

                        else -> {
                            val preferenceDataList = listOf(
                                TizenPreferenceData("prefProState", isPro.toString()),
                                TizenPreferenceData(
                                    "prefAllAccessState",
                                    isAllAccess.toString()
                                )
                            )
                            val preferenceData = TizenPreferenceMessage(preferenceDataList)
                            TizenSyncSession.getInstance(
                                App.getInstance()
                            ).send(gson.toJson(preferenceData))
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        "GoPremiumActivity",
                        "Error trying to update all-access state of wearable: $e"
                    )
                    e.printStackTrace()
                }
            }

            is UserState.UnknownState -> {}
        }

        // Sent for every state, UnknownState included, and always forced.
        val syncService = Intent(context, RemoteSyncService::class.java)
        syncService.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces")
        syncService.putExtra("ShouldForceUpdate", true)
        context.startService(syncService)

        val syncTransactionsService = Intent(context, RemoteSyncService::class.java)
        syncTransactionsService.putExtra(
            "ExtraCMD",
            "CmdSyncParseTransactions"
        )
        syncTransactionsService.putExtra("ShouldForceUpdate", true)
        context.startService(syncTransactionsService)

        // The configure command gets two null arguments and runs on the default executor with no
        // varargs.
        val gcmTask =
            GcmConfigTask(
                GCMConfigurator.ConfigureCommand(
                    null,
                    null
                )
            )
        gcmTask.executeOnExecutor(TaskExecutors.getDefault(), *arrayOfNulls(0))

        // A premium account sends its Parse user id as LoggedInExtra, and an unauthenticated state
        // sends LoggedOutExtra true.
        val localBroadcastIntent = Intent("UserEventAction")
        if (userState is UserState.PremiumAccount) {
            localBroadcastIntent.putExtra("LoggedInExtra", userState.parseUserId)
        } else if (userState is UserState.UnauthenticatedState) {
            localBroadcastIntent.putExtra("LoggedOutExtra", true)
        } else {
            // UnknownState exits here, so no login or logout broadcast is sent.
            return
        }

        // Limiting the broadcast to this package keeps it inside the app.
        localBroadcastIntent.setPackage(context.packageName)
        context.sendBroadcast(localBroadcastIntent)
    }

    /**
     * The user is identified only when an email is given. The Parse session is set before syncing,
     * so sync runs with the new session current.
     */
    override fun logIn(userState: UserState.PremiumAccount, userEmail: String?) {
        if (userEmail != null) {
            identifyUser(userState.parseUserId, userEmail)
        }

        val sessionToken = userState.sessionToken
        ParseUser.become(sessionToken)
        syncUserState(userState)
        // The receipt is cleared only for all-access accounts, and only after the sync has run.
        if (userState.isAllAccess) {
            clearPremiumReceipt()
        }
    }

    /**
     * Ends the notification, Parse and Google sign-in sessions before syncing, so the watch and
     * sync steps see a logged-out state.
     */
    override fun logOut(userState: UserState.UnauthenticatedState) {
        NotificationService.instance().logout()
        ParseUser.logOut()
        val gso =
            GoogleSignInOptions.Builder().build()
        val client = GoogleSignIn.getClient(context, gso)
        client.signOut()

        syncUserState(userState)

        // clear recently added fresh faces
        val sp = PreferenceManager.getDefaultSharedPreferences(
            AppContextHolder.getInstance().context
        )
        // A copy of the stored set is edited, not the set returned by getStringSet. The net effect
        // is that "prefFreshFaces" is always saved as empty, and commit writes it right away.
        val freshFaces = HashSet(sp.getStringSet("prefFreshFaces", HashSet())!!)
        freshFaces.clear()
        sp.edit().putStringSet("prefFreshFaces", freshFaces).commit()
    }

    /**
     * Logs into the notification service under userId and adds the email to that user.
     */
    override fun identifyUser(userId: String, userEmail: String) {
        NotificationService.instance().login(userId)
        NotificationService.instance().user.addEmail(userEmail)
    }

    /**
     * updatedUserState is not read. The broadcast only carries UserStatusUpdatedExtra true,
     * limited to this package.
     */
    override fun broadcastUserStatus(updatedUserState: UserState) {
        val localBroadcastIntent = Intent(
            "UserEventAction"
        )
        localBroadcastIntent.putExtra("UserStatusUpdatedExtra", true)
        localBroadcastIntent.setPackage(context.packageName)
        context.sendBroadcast(localBroadcastIntent)
    }

    /**
     * Returns the value read from the receipt store, cast to String?; it is null when nothing is
     * stored.
     */
    override fun getPremiumReceipt(): String? {
        val premiumPurchaseId =
            SharedPrefsWriter(context, "facer_premium_receipt")
                .read()

        return premiumPurchaseId as String?
    }

}

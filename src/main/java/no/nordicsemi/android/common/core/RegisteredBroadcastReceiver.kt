/*
 * Broadcast receiver whose onReceive throws NullPointerException for every delivered broadcast,
 * whatever the context or intent.
 */
package no.nordicsemi.android.common.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class RegisteredBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }
}

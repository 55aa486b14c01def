package com.ralvevan.facerrel.sync.remote

import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class FirebaseInstanceService() : FirebaseInstanceIdService() {

    /**
     * Called when the InstanceID token is updated; logs the new token.
     */
    override fun onTokenRefresh() {

        super.onTokenRefresh()

        // The token is read from the singleton at log time, because onTokenRefresh receives no
        // argument.
        Log.d(FirebaseInstanceService::class.java.simpleName,
                "Received a new Firebase InstanceID: [${FirebaseInstanceId.getInstance().token}]")
    }

}

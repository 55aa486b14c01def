/*
 * Builds a two-button wearable dialog from string and color resources and records in preferences
 * whether the dialog is open. The OK button opens the local picker, or, on devices without one,
 * asks the connected nodes to open the store URL. Both buttons mark the explore onboarding as
 * shown and then finish the activity.
 */
package com.ralvevan.facerrel.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

import device.DeviceCapabilities

import failures.TaskFailureListener

import helpers.RemoteUrlOpener

/**
 * Onboarding dialog that sends the user to the watch face picker or to the remote store.
 */
open class OnboardingDialog : SimpleWearableDialogActivity() {

    override fun getCancelText(): String {
        return getString(R.string.cancel)
    }

    override fun createCancelListener(): View.OnClickListener {
        return DismissClickListener()
    }

    override fun getMessage(): String {
        return getString(R.string.dialog_onboarding_teaser)
    }

    override fun getHeading(): String {
        return getString(R.string.dialog_onboarding_heading)
    }

    override fun getBackgroundTint(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.ButterCreamYellow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a local picker, the cancel button is made visible. Otherwise setCancelVisible is
        // not called here.
        if (!DeviceCapabilities.hasLocalPicker()) {
            setCancelVisible(true)
        }
        // The key is the class's simple name plus "isOpen", for example "OnboardingDialogisOpen".
        // Because it uses OnboardingDialog::class, subclasses share the same key. onDestroy writes
        // false under it, so the flag is true only between create and destroy.
        BooleanPreferenceState(
            this,
            OnboardingDialog::class.java.simpleName + "isOpen"
        ).set(true)
    }

    override fun onDestroy() {
        BooleanPreferenceState(
            this,
            OnboardingDialog::class.java.simpleName + "isOpen"
        ).set(false)
        super.onDestroy()
    }

    override fun getOkText(): String {
        return getString(R.string.dialog_onboarding_button)
    }

    override fun createOkListener(): View.OnClickListener {
        return ExploreClickListener()
    }

    inner class DismissClickListener : CancelClickListener() {

        override fun onClick(v: View) {
            // The base cancel handling runs first. The same "has_shown_explore_onboarding" flag as
            // the OK path is then set, so either button counts as having shown the onboarding.
            super.onClick(v)

            BooleanPreferenceState(
                this@OnboardingDialog,
                "has_shown_explore_onboarding"
            ).set(true)

            finish()
        }
    }

    inner class ExploreClickListener : OkClickListener() {

        override fun onClick(v: View) {
            super.onClick(v)

            // This is checked again at click time and matches the check in onCreate that decided
            // whether cancel is visible.
            if (DeviceCapabilities.hasLocalPicker()) {
                val intent = Intent(applicationContext, FacerPickerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(
                    "DEFAULT_ITEM_EXTRA",
                    FacerPickerTargetView.PickerItem.DAILY_MIX
                )
                startActivity(intent)
            } else {
                // Open the store on the connected device instead.
                val storeUrl = RemoteConfig.getInstance().getString("wear_remote_store_url")
                val task = Wearable.getNodeClient(applicationContext).connectedNodes
                val launcher = RemoteUrlOpener(applicationContext, storeUrl, false)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, launcher)
                task.addOnFailureListener(TaskFailureListener())
            }

            // This is set right after the node lookup is started, not when it completes. The
            // onboarding therefore counts as shown even if that asynchronous lookup later fails.
            BooleanPreferenceState(
                this@OnboardingDialog,
                "has_shown_explore_onboarding"
            ).set(true)

            finish()
        }
    }
}

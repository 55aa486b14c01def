/*
 * Builds one page of the picker's carousel from values kept in its arguments Bundle: forItem
 * stores the page kind by enum name, and forFace adds the face's id, title and preview URL.
 * onCreateView reads them back through the kind and faceId getters to fill the icon and label and
 * to wire the tap and long press. onPageClicked then acts on the kind, sharing the
 * "selected_watchface" preference with the settings page.
 */
package com.ralvevan.facerrel.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.activity.WatchfaceSettingsActivity
import com.ralvevan.facerrel.ui.dialog.ConfirmFaceDeleteDialog
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import failures.TaskFailureListener
import helpers.RemoteUrlOpener
import imageloading.ImageRequest
import imagesource.ImageSource
import target.ViewTarget

/**
 * One page of the face picker's carousel (all but the daily mix): a face on the watch (a tap
 * shows it, a long press offers to remove it; the current face's tap keeps it), more faces (the
 * store on the phone) or the current face's settings.
 */
class FacerPickerPageFragment : Fragment() {

    /**
     * Set only for a face page that has a preview URL; stays null for every other page.
     */
    private var imageTarget: ViewTarget? = null

    /**
     * Read from the arguments on each access; the !! throws when the kind is absent and valueOf
     * throws for a name that matches no PickerItem, so pages must come from forItem or forFace.
     */
    private val kind: FacerPickerTargetView.PickerItem
        get() = FacerPickerTargetView.PickerItem.valueOf(requireArguments().getString(ARG_KIND)!!)

    /**
     * Null for a page made by forItem alone, since only forFace stores the id.
     */
    private val faceId: String?
        get() = requireArguments().getString(ARG_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_picker_page, container, false)
        val image = view.findViewById<ImageView>(R.id.picker_page_image)
        val label = view.findViewById<TextView>(R.id.picker_page_label)
        // MORE_FACES and SETTINGS get a fixed icon and text; FACE, FACE_CURRENT and DAILY_MIX fall
        // to the else branch and use the stored title and preview.
        when (kind) {
            FacerPickerTargetView.PickerItem.MORE_FACES -> {
                image.setImageResource(R.drawable.ic_picker_more)
                label.setText(R.string.picker_more_facers)
            }
            FacerPickerTargetView.PickerItem.SETTINGS -> {
                image.setImageResource(R.drawable.ic_picker_settings)
                label.setText(R.string.picker_settings)
            }
            else -> {
                label.text = requireArguments().getString(ARG_TITLE)
                val preview = requireArguments().getString(ARG_PREVIEW)
                // No preview URL, for example a face that is not a FacerPickerWatchface, shows the
                // offline icon at once without starting a request.
                if (preview != null) {
                    val request = ImageRequest(context, ImageSource.of(ImageResourceFactory.fromURLString(preview)))
                    request.circular = true
                    // Placeholder and error use the same icon as a face with no preview, so a
                    // pending or failed load looks the same.
                    request.placeholderId = R.drawable.ic_offline_watchface_48dp
                    request.errorId = R.drawable.ic_offline_watchface_48dp
                    imageTarget = ViewTarget(image).also { request.into(it) }
                } else {
                    image.setImageResource(R.drawable.ic_offline_watchface_48dp)
                }
            }
        }
        // Every kind gets the tap listener; onPageClicked decides what happens, and DAILY_MIX does
        // nothing.
        view.setOnClickListener { onPageClicked() }
        // Only FACE pages offer removal, so the current face has no long press; returning true
        // consumes the long press so no tap follows it.
        if (kind == FacerPickerTargetView.PickerItem.FACE) {
            view.setOnLongClickListener {
                startActivity(Intent(requireContext(), ConfirmFaceDeleteDialog::class.java).putExtra("extra_watchface", faceId))
                true
            }
        }
        return view
    }

    private fun onPageClicked() {
        val activity = requireActivity()
        when (kind) {
            FacerPickerTargetView.PickerItem.FACE -> {
                // The new id is stored before the reload broadcast is sent, and the picker then
                // closes.
                StringPreferenceState(activity, "selected_watchface").set(faceId)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(ACTION_RELOAD_WATCHFACE))
                activity.finish()
            }
            // The current face is already the selected one, so a tap only closes the picker.
            FacerPickerTargetView.PickerItem.FACE_CURRENT -> activity.finish()
            // Settings open for the id held in the preference, not for this page's faceId.
            FacerPickerTargetView.PickerItem.SETTINGS -> startActivity(
                Intent(activity, WatchfaceSettingsActivity::class.java)
                    .putExtra("WatchfaceID", StringPreferenceState(activity, "selected_watchface").get())
            )
            FacerPickerTargetView.PickerItem.MORE_FACES -> {
                // On success RemoteUrlOpener gets the connected watch nodes on the main thread and
                // opens the remotely configured store URL; a failed node lookup goes to
                // TaskFailureListener.
                val storeUrl = RemoteConfig.getInstance().getString("wear_remote_store_url")
                Wearable.getNodeClient(activity.applicationContext).connectedNodes.apply {
                    addOnSuccessListener(TaskExecutors.MAIN_THREAD, RemoteUrlOpener(activity.applicationContext, storeUrl, false))
                    addOnFailureListener(TaskFailureListener())
                }
            }
            FacerPickerTargetView.PickerItem.DAILY_MIX -> Unit
        }
    }

    companion object {
        /** Asks the face service to load the selected face again. */
        const val ACTION_RELOAD_WATCHFACE = "com.example.facerrel.RELOAD_WATCHFACE"

        private const val ARG_KIND = "kind"
        private const val ARG_ID = "watchfaceId"
        private const val ARG_TITLE = "title"
        private const val ARG_PREVIEW = "preview"

        /**
         * Builds on forItem, so the Bundle already holds the kind when the id, title and preview
         * (null unless the face is a FacerPickerWatchface) are added.
         */
        @JvmStatic
        fun forFace(kind: FacerPickerTargetView.PickerItem, face: picker.PickerItem): FacerPickerPageFragment =
            forItem(kind).apply {
                requireArguments().putString(ARG_ID, face.id)
                requireArguments().putString(ARG_TITLE, face.title)
                requireArguments().putString(ARG_PREVIEW, (face as? FacerPickerWatchface)?.previewImageUrl)
            }

        /**
         * The kind is stored by name so the kind getter can restore it with valueOf.
         */
        @JvmStatic
        fun forItem(kind: FacerPickerTargetView.PickerItem): FacerPickerPageFragment =
            FacerPickerPageFragment().apply { arguments = Bundle().apply { putString(ARG_KIND, kind.name) } }
    }
}

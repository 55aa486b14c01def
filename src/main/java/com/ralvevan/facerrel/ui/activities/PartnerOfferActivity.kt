/*
 * Shows a promotion screen built around the connected watch. onCreate binds the views, fills the
 * background and brand logos from the repository's watch device, and wires the two buttons. It
 * then logs a "partner_offer_showed" event carrying the name of the offer found, and records in
 * private preferences that the screen has been opened. onResume runs on every return to the
 * foreground: it stamps the current time into a long preference and starts a fresh confetti
 * stream. The premium button opens the premium screen as an interstitial, and both buttons close
 * this activity.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import java.lang.ref.WeakReference
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.ConnectedDeviceRepository
import unnamed.DbOfferManager

class PartnerOfferActivity : NavigationViewActivity() {

    /**
     * Koin's inject delegate resolves the repository lazily, on its first read in onCreate.
     */
    val connectedDeviceRepository: ConnectedDeviceRepository by inject()

    lateinit var confettiView: KonfettiView

    lateinit var backgroundImage: ImageView
    lateinit var logoImage: ImageView

    lateinit var premiumButton: Button
    lateinit var dismissButton: Button

    lateinit var partnerLogo: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_partner_offer)

        val offerText: TextView = requireViewById(R.id.txtOfferText)

        premiumButton = requireViewById(R.id.btnLoveItPremium)
        dismissButton = requireViewById(R.id.btnIllWait)

        backgroundImage = requireViewById(R.id.imgOfferBack)
        logoImage = requireViewById(R.id.imgLogo)
        partnerLogo = requireViewById(R.id.imgPartnerLogo)

        // onResume builds its particle system on this view, which works because onCreate always
        // runs before the first onResume.
        confettiView = requireViewById(R.id.light1)

        trackActivity("")

        val connectedWatch = connectedDeviceRepository.getWatchDevice()

        // The background shows the connected watch's own picture.
        backgroundImage.setImageResource(connectedWatch.image.drawableResId)

        val partnerLogoImage = connectedWatch.manufacturer.imgBrandLogo
        // With a brand logo, the same drawable goes into both logo views. Without one, only
        // partnerLogo is hidden, and logoImage keeps whatever its layout sets.
        if (partnerLogoImage != null) {
            val drawableResId = partnerLogoImage.drawableResId
            logoImage.setImageResource(drawableResId)
            partnerLogo.setImageResource(drawableResId)
        } else {
            partnerLogo.visibility = View.GONE
        }

        premiumButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    GoPremiumActivity.Launcher.createIntent(
                        this@PartnerOfferActivity,
                        "partner_offer",
                        GoPremiumFragment.DisplayState.INTERSTITIAL
                    )
                )

                // Finishing here means that pressing back on the premium screen does not return to
                // this offer.
                finish()
            }
        })

        dismissButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // If put throws, the event is still logged below with whatever properties were set,
        // possibly none.
        val properties = JSONObject()
        try {
            // Lazily create the shared offer manager
            var offerManager = DbOfferManager.instance
            if (offerManager == null) {
                offerManager = DbOfferManager(WeakReference(this))
                DbOfferManager.instance = offerManager
            }
            // JSONObject.put with a null value removes the key, so when findOffer returns null the
            // event goes out with no "id" at all.
            properties.put("id", offerManager.findOffer(null, emptyList())?.name)
        } catch (ex: JSONException) {
            Log.e("PartnerOfferActivity", "Unable to define analytics property", ex)
        }

        AnalyticsTracker.getInstance(this).logEvent("partner_offer_showed", properties)

        // The flag is only ever set to true here, so after the first showing it stays true. apply
        // writes it asynchronously.
        this.getSharedPreferences("partner_offer_activity_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean(PREF_WAS_OPEN_ONCE, true)
            .apply()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not just at creation, so the stored time is that of the
        // latest return to this screen.
        LongPreferenceState(this, "PartnerOfferActivitylastOpenTime").set(System.currentTimeMillis())

        val width = Resources.getSystem().getDisplayMetrics().widthPixels
        val emitterConfig = ParticleSystem(confettiView)
        emitterConfig.addColors(
            ContextCompat.getColor(this, R.color.offerConfetti1),
            ContextCompat.getColor(this, R.color.offerConfetti2),
            ContextCompat.getColor(this, R.color.offerConfetti3)
        )
        // 0 to 359 degrees lets particles head in every direction.
        emitterConfig.setDirection(0.0, 359.0)
        // Each particle gets a random speed between 1 and 5. With fade-out on, it disappears over
        // its 2000 ms lifetime.
        emitterConfig.setSpeed(1f, 5f)
        emitterConfig.setFadeOutEnabled(true)
        emitterConfig.setTimeToLive(2000L)
        emitterConfig.addShapes(Shape.RECT, Shape.CIRCLE)
        emitterConfig.addSizes(Size(12))
        // Emit from a strip just above the top edge, a little wider than the screen. Because minY
        // equals maxY, the source is a horizontal line. On a 1080 px wide display it runs from
        // x = -50 to x = 1130.
        emitterConfig.setPosition(-50.0f, width + 50.0f, -50.0f, -50.0f)
        // The stream emits 100 particles per second for 3000 ms, about 300 in all. The last ones
        // fade by roughly 5 s after resume. Every resume starts a new stream.
        emitterConfig.streamFor(100, 3000L)
    }

    override fun hidesNavigationDrawer(): Boolean = false

    override fun isAuthorWatchfaceListMode(): Boolean = true

    companion object {
        private const val PREF_WAS_OPEN_ONCE: String = "PartnerOfferActivitywasOpen"
    }
}

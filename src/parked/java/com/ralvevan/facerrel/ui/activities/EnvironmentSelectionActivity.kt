package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.ralvevan.facerrel.R
import unnamed.ApiEnvironment
import unnamed.ClickHandler2
import unnamed.DV0
import unnamed.EdgeToEdgeHelper
import unnamed.EnvironmentCheckedListener
import unnamed.EnvironmentLoader
import unnamed.EnvironmentSelectionBinding
import unnamed.EnvironmentSelectionViewModel
import unnamed.Gb
import unnamed.kO1
import unnamed.kl

class EnvironmentSelectionActivity : AppCompatActivity() {

    lateinit var viewModel: EnvironmentSelectionViewModel
    lateinit var binding: EnvironmentSelectionBinding
    var customSelected = false

    /**
     * Each screen type maps to one radio button. A type without an entry here has no button.
     */
    val environmentViewIds = hashMapOf(
        ApiEnvironment.ScreenType.MEJ_DEMO to R.id.radio_button_mej_demo,
        ApiEnvironment.ScreenType.PRODUCTION to R.id.radio_button_production,
        ApiEnvironment.ScreenType.STAGING to R.id.radio_button_staging,
        ApiEnvironment.ScreenType.STAGING_V5 to R.id.radio_button_staging_v5,
        ApiEnvironment.ScreenType.STAGING_AL2 to R.id.radio_button_staging_al2,
        ApiEnvironment.ScreenType.DEVELOPMENT to R.id.radio_button_development,
        ApiEnvironment.ScreenType.DEVELOPMENT_AL2 to R.id.radio_button_development_al2,
        ApiEnvironment.ScreenType.CUSTOM to R.id.radio_button_custom,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnvironmentSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)

        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = Gb.v(this)
        // The view model is obtained from the activity's ViewModelStore, so it survives
        // configuration changes.
        viewModel = DV0.a(EnvironmentSelectionViewModel::class, store, null, extras as kO1, null, scope, null) as EnvironmentSelectionViewModel

        // Both listeners are attached before the environment loader is started.
        binding.radioGroup.setOnCheckedChangeListener(EnvironmentCheckedListener(this, 3))
        binding.continueButton.setOnClickListener(ClickHandler2(this, 0))

        kl.y(this).b(EnvironmentLoader(this, null))
    }

    fun showCustomEnvironment() {
        // customSelected is set before the custom button is checked.
        customSelected = true
        binding.radioGroup.b(R.id.radio_button_custom)
        // The custom input layout is only ever made visible here. Nothing in this class hides it
        // again.
        binding.customEnvironmentLayout.isVisible = true
    }
}

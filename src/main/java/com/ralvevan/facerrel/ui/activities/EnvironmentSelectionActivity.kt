package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.databinding.ActivityEnvironmentSelectionBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EdgeToEdgeHelper
import unnamed.EnvironmentSelectionViewModel
import unnamed.FeatureConfig

class EnvironmentSelectionActivity : AppCompatActivity() {

    val viewModel: EnvironmentSelectionViewModel by viewModel()
    lateinit var binding: ActivityEnvironmentSelectionBinding
    var customSelected = false

    /**
     * Each environment type maps to one chip. A type without an entry here has no chip.
     */
    val environmentViewIds = hashMapOf(
        FeatureConfig.EnvironmentType.PRODUCTION to R.id.productionChip,
        FeatureConfig.EnvironmentType.STAGING to R.id.stagingChip,
        FeatureConfig.EnvironmentType.STAGING_V5 to R.id.stagingV5Chip,
        FeatureConfig.EnvironmentType.STAGING_AL2 to R.id.stagingAl2Chip,
        FeatureConfig.EnvironmentType.DEVELOPMENT to R.id.developmentChip,
        FeatureConfig.EnvironmentType.DEVELOPMENT_AL2 to R.id.developmentAl2Chip,
        FeatureConfig.EnvironmentType.CUSTOM to R.id.customChip,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnvironmentSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)

        // Both listeners are attached before the environment loader is started.
        binding.chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            // The custom host field shows only while the custom chip is checked.
            customSelected = checkedIds.contains(R.id.customChip)
            binding.customGroup.isVisible = customSelected
        }
        binding.applyButton.setOnClickListener { onContinueClicked() }

        // The stored environment checks its chip (and fills the custom host).
        lifecycleScope.launch {
            viewModel.events.collect { environment ->
                val config = environment.featureConfig
                binding.preLiveSwitch.isChecked = environment.preLiveContentEnabled
                if (config is FeatureConfig.Custom) {
                    binding.customEnvironmentEditText.setText(config.baseUrl)
                    showCustomEnvironment()
                } else {
                    environmentViewIds[config.type]?.let { binding.chipGroup.check(it) }
                }
            }
        }
    }

    fun showCustomEnvironment() {
        // customSelected is set before the custom chip is checked.
        customSelected = true
        binding.chipGroup.check(R.id.customChip)
        binding.customGroup.isVisible = true
    }

    private fun onContinueClicked() {
        // The selector preference is cleared with a synchronous commit before validation, so it
        // stays cleared even when the host turns out to be empty.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putBoolean("prefEnvironmentSelector", false).commit()
        val preLive = binding.preLiveSwitch.isChecked
        if (customSelected) {
            val host = binding.customEnvironmentEditText.text.toString()
            // An empty host only shows the error label; nothing is saved, so the user can correct
            // it and continue again.
            if (host.isEmpty()) {
                binding.customErrorLabel.visibility = View.VISIBLE
                return
            }
            viewModel.viewModelScope.launch {
                viewModel.setCustomEnvironment(host, preLive)
                finish()
            }
        } else {
            // If no environment maps to the checked chip, nothing is saved.
            val checkedChipId = binding.chipGroup.checkedChipId
            val environment = environmentViewIds.filterValues { it == checkedChipId }.keys.firstOrNull() ?: return
            viewModel.viewModelScope.launch {
                viewModel.setEnvironment(environment, preLive)
                finish()
            }
        }
    }
}
